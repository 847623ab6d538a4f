package com.dalmenia.betdroid_lib.envdialogs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmenia.betdroid_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1280dp")
public class DialogsLauncherActivityTest {

    @Test
    public void listsItsNineteenDialogsTwoPerRow() {
        DialogsLauncherActivity activity = Robolectric.buildActivity(DialogsLauncherActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.dialogList);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((Button) list.getChildAt(i).findViewById(R.id.btnDialogId)).getText().toString());
        }
        assertEquals(19, labels.size());
        assertEquals("Fast Login NewUI", labels.get(0));
        assertEquals("Location ROW Access", labels.get(18));
        assertEquals(list.getChildAt(0).getTop(), list.getChildAt(1).getTop());
    }
}
