// Stand-in for the Play Games v2 saved games client: saves are kept by name.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SnapshotsClient {
    /**
     * The conflict policy and createIfNotFound are ignored: a result is never a conflict, and a
     * missing save opens empty.
     */
    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound, int conflictPolicy) {
        if (!PlayGames.openSaves.add(fileName)) {
            return Tasks.forException(new IllegalStateException("Snapshot " + fileName + " is already open"));
        }
        return Tasks.forResult(new DataOrConflict<>(new Save(fileName, PlayGames.saves.computeIfAbsent(fileName, k -> new byte[0]))));
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        Save save = (Save) snapshot;
        PlayGames.saves.put(save.name, save.bytes);
        PlayGames.openSaves.remove(save.name);
        // Gives null metadata, while Play Games returns the committed save's metadata.
        return Tasks.forResult(null);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        PlayGames.openSaves.remove(((Save) snapshot).name);
        return Tasks.forResult(null);
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.SHOW_SAVED_GAMES"));
    }

    public static class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    // An open snapshot; commitAndClose stores its bytes, discardAndClose drops them. Until then no
    // other open of its save succeeds.
    static class Save implements Snapshot, SnapshotContents {
        final String name;
        byte[] bytes;

        Save(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }

        public SnapshotContents getSnapshotContents() {
            return this;
        }

        public byte[] readFully() {
            return bytes;
        }

        public boolean writeBytes(byte[] content) {
            bytes = content;
            return true;
        }
    }
}
