package com.pelderix.anim;

/**
 * Constants shared by the animation classes; Anime implements it.
 */
public interface AnimationConstants {
}
