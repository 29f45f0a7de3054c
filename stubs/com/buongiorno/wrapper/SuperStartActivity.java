// Stand-in for the publisher's wrapper SDK base activity, which is not served anywhere. GF2Activity
// reaches only Activity's own members through it.
package com.buongiorno.wrapper;

import android.app.Activity;

public class SuperStartActivity extends Activity {
}
