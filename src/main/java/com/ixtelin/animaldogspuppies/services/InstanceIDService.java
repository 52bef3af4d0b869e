/*
 * Logs the current Firebase instance token under the tag Token each time it is refreshed.
 */
package com.ixtelin.animaldogspuppies.services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class InstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh(){
        String token= FirebaseInstanceId.getInstance().getToken();
        Log.d("Token",token);
    }
}
