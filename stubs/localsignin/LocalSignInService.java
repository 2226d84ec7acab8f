// Stand-in for the Google sign-in service (Google Play services' side of play-services-auth, which is
// not rebuilt and can't be reached here): it answers the app's sign-in intent
// (GoogleSignInClient.getSignInIntent(), started by DriveFragment) the way the service's result comes
// back to onActivityResult, for GoogleSignIn.getSignedInAccountFromIntent (the served library) to read.
// By default nobody is signed in and the answer is "not signed in"; a test or a try signs an account
// in with signIn(email).
package localsignin;

import android.accounts.Account;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class LocalSignInService {

    private static volatile String signedInEmail;

    private LocalSignInService() {
    }

    /** The account (a Google account of this email) that the next sign-in hands the app. */
    public static void signIn(String email) {
        signedInEmail = email;
    }

    /** Back to the default: nobody signed in. */
    public static void signOut() {
        signedInEmail = null;
    }

    /**
     * The service's answer to a sign-in intent: RESULT_OK with the signed-in account, or
     * RESULT_CANCELED with the status SIGN_IN_REQUIRED when nobody is signed in.
     */
    public static Instrumentation.ActivityResult answer(Intent signInIntent) {
        // The intent is never read and no account chooser or consent screen appears, unlike the
        // real Google sign-in service, which acts on the sign-in options the intent carries; here
        // only the email last given to signIn decides the answer.
        String email = signedInEmail;
        Intent data = new Intent();
        if (email == null) {
            data.putExtra("googleSignInStatus", new Status(CommonStatusCodes.SIGN_IN_REQUIRED));
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        data.putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        data.putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(email, "com.google")));
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }
}
