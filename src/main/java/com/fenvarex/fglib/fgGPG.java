/*
 * Bridges game commands to Google Play Games services: handleEvent reads a command name from
 * params[0] and calls the matching sign-in, snapshot save or load, leaderboard or achievement
 * method. Results arrive asynchronously and go back to the game through fgGame.CallFromJava4 under
 * the name "fgGPG", as connected, Loaded, Saved, AchievementDesc and AchievementsFetched messages.
 * Only the Install command initializes the Play Games SDK, and it also checks whether the player
 * is already authenticated. The connected field holds the outcome of the latest authentication
 * check or sign-in.
 */
package com.fenvarex.fglib;

import android.content.Intent;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

class fgGPG {
    public String TAG = "fgGPG";
    fgGame g;
    /**
     * Written only in listenToSignIn, once a sign-in or authentication check completes.
     */
    boolean connected = false;
    fgGPG( fgGame game )
    {
        g = game;
    }

    /**
     * Takes the older Google Sign-In silent path rather than the PlayGames sign-in client.
     */
    protected void resumeSignIn() {
        signInSilently();
    }


    private void signInSilently() {
        // Asks for the default games sign-in plus the Drive app-folder scope.
        GoogleSignInOptions signInOption =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                        .requestScopes(Drive.SCOPE_APPFOLDER)
                        .build();

        GoogleSignIn.getClient(g, signInOption).silentSignIn().addOnCompleteListener(g,
                new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        // The outcome is only logged: nothing is sent to the game and connected is
                        // not changed.
                        log("GoogleSignInConnected:" + task.isSuccessful());
                        if (task.isSuccessful()) {
                        } else {
                        }
                    }
                });
    }

    void log(String s)
    {
        g.Log(TAG, s);
    }
    void listenToSignIn(Task<AuthenticationResult> t)
    {

        t.addOnCompleteListener(task -> {
            // A failed task counts as not authenticated, and because && short-circuits, getResult
            // is only called on a successful task.
            boolean isAuthenticated =
                    (task.isSuccessful() &&
                            task.getResult().isAuthenticated());
            log("authent listener " + (isAuthenticated?"true":"false"));
            // Both the startup check and an explicit sign-in report through this one message, with
            // "true" or "false" as the first parameter.
            fgGame.CallFromJava4("fgGPG", "connected", isAuthenticated ? "true" : "false", "", "");
            connected = isAuthenticated;
        });
    }
    void signIn()
    {
        // Interactive sign-in, which may show UI; its result goes through the same listener as the
        // startup check.
        listenToSignIn(PlayGames.getGamesSignInClient(g).signIn());
    }


    void initSdk()
    {
        PlayGamesSdk.initialize(g);

        // Checks for an existing authentication without prompting the player.
        listenToSignIn(PlayGames.getGamesSignInClient(g).isAuthenticated());
    }

    void fetchAchievements()
    {
        // With forceReload false, the client may return cached achievement data instead of asking
        // the server again.
        PlayGames.getAchievementsClient(g).load(false).addOnCompleteListener(new OnCompleteListener<AnnotatedData<AchievementBuffer>>() {
            @Override
            public void onComplete(@NonNull Task<AnnotatedData<AchievementBuffer>> task) {
                if (task.isSuccessful()) {
                    log("Success fetching achievements");
                    AchievementBuffer ab = task.getResult().get();
                    log("Count: " + ab.getCount());
                    for (int i = 0; i < ab.getCount(); ++i) {
                        Achievement a = ab.get(i);
                        if (a.isDataValid()) {
                            // An incremental achievement sends its current step count, for example
                            // "3"; a standard one sends "unlocked" or "locked".
                            boolean incremental = a.getType() == Achievement.TYPE_INCREMENTAL;
                            String s;
                            if (incremental) {
                                s = Integer.toString(a.getCurrentSteps());
                            } else {
                                // Only the unlocked state reports unlocked; every other state,
                                // including hidden, is sent as locked.
                                if (a.getState() == Achievement.STATE_UNLOCKED)
                                    s = "unlocked";
                                else
                                    s = "locked";
                            }
                            // One message per valid entry, with the ID, the type word and the
                            // state string as parameters; invalid entries are only logged.
                            fgGame.CallFromJava4("fgGPG", "AchievementDesc", a.getAchievementId(), incremental ? "incremental" : "standard", s);
                        } else {
                            log("Achievement data not valid (" + a.getAchievementId() + ")");
                        }
                    }
                    // Sent once after the loop, so the game knows the list is complete. On a
                    // failed fetch neither this nor any AchievementDesc is sent.
                    fgGame.CallFromJava4("fgGPG", "AchievementsFetched", "", "", "");
                    // Released only after every entry has been read, because the Achievement
                    // objects come from this buffer.
                    ab.release();
                } else {
                    log("Failed fetching achivements");
                }
            }
        });
    }

    void loadGame(String saveName)
    {
        log("LoadGame " + saveName);
        // The true flag creates the snapshot if it doesn't exist; the last argument selects the
        // conflict resolution policy.
        PlayGames.getSnapshotsClient(g).open(saveName, true, 1)
                // Report error while opening.
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        log("Error while opening Snapshot." + e.getMessage());
                    }
                })

                // Read the file once we are done opening.
                .continueWith(new Continuation<SnapshotsClient.DataOrConflict<Snapshot>, byte[]>() {
                    @Override
                    public byte[] then(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) throws IOException {
                        // If opening failed, getResult throws, which fails the continuation task,
                        // and its message then reaches the Loaded message.
                        SnapshotsClient.DataOrConflict<Snapshot> dorc = task.getResult();

                        Snapshot snapshot = dorc.getData();
                        log("ContinueWith");

                        byte[] snapshotData = null;
                        try {
                            log("readFully");
                            snapshotData = snapshot.getSnapshotContents().readFully();
                        } catch (IOException e) {
                            log("Error while reading Snapshot." + e.getMessage());
                            // A read error fails the task, so Loaded carries its message.
                            throw e;
                        } finally {
                            // Only read, so the opened snapshot is discarded to close it.
                            PlayGames.getSnapshotsClient(g).discardAndClose(snapshot);
                        }

                        return snapshotData;
                    }
                })

                // Report loading status to the app.
                .addOnCompleteListener(new OnCompleteListener<byte[]>() {
                    @Override
                    public void onComplete(@NonNull Task<byte[]> task) {
                        log("Loading done " + task.isSuccessful());
                         String encodedData = "";
                         String err = "";
                         if (task.isSuccessful()) {
                             byte[] data = task.getResult();
                             // Data is sent as Base64 with the DEFAULT flag, which adds line
                             // breaks. Empty strings fill the unused slot of the Loaded message.
                             encodedData = Base64.encodeToString(data, Base64.DEFAULT);
                         } else {
                             err = task.getException().getMessage();
                         }
                        // The Loaded message carries the error first and the data second. A newly
                        // created empty snapshot encodes to "", so the game gets two empty fields.
                        fgGame.CallFromJava4("fgGPG", "Loaded", err, encodedData, "");
                    }
                });
    }

    void saveGame(String saveName, final byte[] data, final String description, final float timeSpent, final long progress)
    {
        // data must be non-null, since its length is read before anything else happens.
        log("SaveGame " + saveName + " " + data.length);
        SnapshotsClient snapshotsClient = PlayGames.getSnapshotsClient(g);

        snapshotsClient.open(saveName, true, 1)
                // if successful, write contents
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        log("Open successful, write data " + data.length);
                        SnapshotsClient.DataOrConflict<Snapshot> dorc = task.getResult();
                        Snapshot snapshot = dorc.getData();
                        snapshot.getSnapshotContents().writeBytes(data);
                        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                                .setDescription(description)
                                .setPlayedTimeMillis((int) (1000 * timeSpent))
                                .setProgressValue(progress)
                                .build();
                        log("commit snapshot");
                        snapshotsClient.commitAndClose(snapshot, metadataChange)
                                .addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                    @Override
                                    public void onComplete(@NonNull Task<SnapshotMetadata> task) {
                                        // An empty first field means the commit succeeded;
                                        // otherwise it holds the error message.
                                        fgGame.CallFromJava4("fgGPG", "Saved", task.isSuccessful() ? "" : task.getException().getMessage(), "", "");
                                    }
                                });
                    } else {
                        // If opening fails, no write or commit is attempted, and the game gets
                        // Saved with the open error.
                        fgGame.CallFromJava4("fgGPG", "Saved", task.getException().getMessage(), "", "");
                        log("open failed");
                    }
                });
    }
    void submitScore(String id, long s)
    {
        // Submitted without a listener, so the game is never told whether it succeeded.
        PlayGames.getLeaderboardsClient(g).submitScore(id, s);
    }
    void openAchievementsUI()
    {
        Task<Intent> intentTask = PlayGames.getAchievementsClient(g).getAchievementsIntent();
        OnSuccessListener<Intent> l =
                new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        // Started for a result, but no code that reads the result under this
                        // request code appears here.
                        g.startActivityForResult(intent, 9003);
                    }
                };
        intentTask.addOnSuccessListener(l);
    }
    void openLeaderboardsUI(String id)
    {
        LeaderboardsClient lc = PlayGames.getLeaderboardsClient(g);
        // An empty id opens the list of all leaderboards; any other value opens that one
        // leaderboard.
        Task<Intent> intentTask = id.isEmpty() ? lc.getAllLeaderboardsIntent() : lc.getLeaderboardIntent(id);

        OnSuccessListener<Intent> l =
                new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        g.startActivityForResult(intent, 9004);
                    }
                };
        intentTask.addOnSuccessListener(l);
    }
    void openSavesUI()
    {
        SnapshotsClient sc = PlayGames.getSnapshotsClient(g);

        // display the "select snapshot" activity
        Task<Intent> intentTask = sc.getSelectSnapshotIntent("See My Saves", true, true, 5);

        OnSuccessListener<Intent> l =
            new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    g.startActivityForResult(intent, 9009);
                }
            };
        intentTask.addOnSuccessListener(l);
    }
    void unlockAchievement(String id)
    {
        // Sent without a listener, so no success or failure reaches the game.
        PlayGames.getAchievementsClient(g).unlock(id);
    }
    void setAchievementSteps(String id, int steps)
    {
        // Also sent without a listener, so no result is reported.
        PlayGames.getAchievementsClient(g).setSteps(id, steps);
    }
    void handleEvent(String[] params)
    {
        // params[0] is the command, and its arguments follow at fixed positions. A command with
        // too few elements throws ArrayIndexOutOfBoundsException.
        log("fgGPG.EventFromGame: " + params[0]);
        if (params[0].equals("Install"))
        {
            initSdk();
        }
        else if(params[0].equals("Connect"))
        {
            signIn();
        }
        else if(params[0].equals("LoadGame"))
        {
            loadGame(params[1]);
        }
        else if(params[0].equals("SaveGame"))
        {
            // SaveGame expects [1] save name, [2] Base64 data, [3] description, [4] seconds played
            // as a float and [5] progress as a long. Malformed numbers throw NumberFormatException
            // before anything is saved.
            final byte[] bytes = Base64.decode(params[2], Base64.DEFAULT);
            saveGame(params[1], bytes, params[3], Float.parseFloat(params[4]), Long.parseLong(params[5]));
        }
        else if(params[0].equals("OpenSavesUI"))
        {
            openSavesUI();
        }
        else if(params[0].equals("fgLeaderboards_OpenUI"))
        {
            openLeaderboardsUI(params[1]);
        }
        else if(params[0].equals("fgLeaderboards_SubmitScore"))
        {
            // The score must parse as a long, otherwise NumberFormatException is thrown.
            submitScore(params[1], Long.parseLong(params[2]));
        }
        else if(params[0].equals("fgAchievements_OpenUI"))
        {
            openAchievementsUI();
        }
        else if(params[0].equals("fgAchievements_Unlock"))
        {
            unlockAchievement(params[1]);
        }
        else if(params[0].equals("fgAchievements_SetSteps"))
        {
            // Steps must parse as an int, otherwise NumberFormatException is thrown.
            setAchievementSteps(params[1], Integer.parseInt(params[2]));
        }
        else if(params[0].equals("fgAchievements_FetchAll"))
        {
            fetchAchievements();
        }
        else
        {
            log("Unknown Event " + params[0]);
        }
    }
}
