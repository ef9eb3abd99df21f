// Stand-in for the Google Sign-In client: signed in once Play Games is.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        // The stand-in's tasks are already complete.
        if (PlayGames.getGamesSignInClient(activity).isAuthenticated().getResult().isAuthenticated()) {
            return Tasks.forResult(new GoogleSignInAccount());
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }
}
