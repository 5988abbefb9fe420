/*
 * Empty AppCompatActivity that the index screen's try button opens.
 */
package com.landanor.jdhelp.jd;

import android.support.v7.app.AppCompatActivity;

public class JdActivity extends AppCompatActivity {
}
