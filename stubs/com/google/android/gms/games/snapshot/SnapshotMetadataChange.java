// Stand-in for a Play Games v2 saved game's metadata change: not kept.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static class Builder {
        public Builder setDescription(String description) {
            return this;
        }

        public Builder setPlayedTimeMillis(long playedTimeMillis) {
            return this;
        }

        public Builder setProgressValue(long progressValue) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
