package eldato.in.newgovernmentofkarnatakaapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/**
 * Catches incoming SMS and keeps the text of the last one in txt, which Afterlogin stores as the
 * code.
 */
public class SMSBReceiver extends BroadcastReceiver {
    public static String txt;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null)
            return;
        // One message can arrive in several parts, one PDU each.
        Object[] pdus = (Object[]) bundle.get("pdus");
        StringBuilder sb = new StringBuilder();
        for (Object pdu : pdus) {
            sb.append(SmsMessage.createFromPdu((byte[]) pdu).getMessageBody());
        }
        txt = sb.toString();
    }
}
