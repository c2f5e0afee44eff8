package com.garrelio.engconvertstationhealth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: launches the manifest's launcher activity
 * and prints the stories it shows. Run it with mvn test -Dtest=RunApp; Surefire's default run
 * leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rec_list);
        System.out.println(activity.getString(R.string.app_name) + " (" + launcher.getSimpleName() + ")");
        for (int i = 0; i < Rows.count(list); i++) {
            View row = Rows.row(list, i);
            System.out.println((Rows.heartFilled(row, R.id.im_item_icon_secondary) ? "[favourite] " : "[ ] ")
                    + Rows.text(row, R.id.lbl_item_text) + " - " + Rows.text(row, R.id.lbl_item_sub_title));
        }
    }
}
