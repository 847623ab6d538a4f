package com.dalmenia.betdroid_lib.util;

import android.content.Intent;

import com.dalmenia.betdroid_lib.BetdroidApplication;

import java.util.ArrayList;
import java.util.Map;

/**
 * Sends feedback as an e-mail: the text, then one "name: value" line per parameter, to the given
 * address with the given copies, through the device's mail app.
 */
public class EmailFeedbackSender {

    public void send(String text, Map<String, String> params, String to, ArrayList<String> cc) {
        StringBuilder body = new StringBuilder(text == null ? "" : text).append("\n\n");
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.append(param.getKey()).append(": ").append(param.getValue()).append('\n');
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to == null ? new String[0] : new String[]{to});
        intent.putExtra(Intent.EXTRA_CC, cc == null ? new String[0] : cc.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_SUBJECT, "App feedback");
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BetdroidApplication.instance().startActivity(intent);
    }
}
