package com.ixvoro.cricket.prediction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * README's start command (not one of the tests): the backend replacement, then SplashActivity
 * under Robolectric until MainActivity shows its first page, whose texts it prints.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        print(launch().getWindow().getDecorView());
    }

    static void print(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
