// Stand-in for a Play Games v2 saved game's metadata.
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
