package com.dalmenia.betdroid_lib.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's home screen.
 */
public class HomeActivity extends AppCompatActivity {
}
