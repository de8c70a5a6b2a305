// Stand-in for the Unity player activity (the game engine, which can't be had here): a plain
// activity, so that EnterActivity's hand-on runs.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivityEx extends Activity {
}
