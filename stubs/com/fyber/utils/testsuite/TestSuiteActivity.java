// Stand-in for the ad SDK's test-suite screen (see README): a plain Activity.
package com.fyber.utils.testsuite;

import android.app.Activity;

public class TestSuiteActivity extends Activity {
}
