/*
 * Holds ad unit id strings in the Google Mobile Ads format as public static fields. There is one
 * banner id and one interstitial id for each of twelve themed names, and the class has no methods
 * or logic.
 */
package com.ht.camera;

public class SoundsIds {

	/**
	 * The fields are static but not final, so any code can overwrite an id at run time, and every
	 * later read in the same process sees the new value.
	 */
	public static String	cartoonCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	cartoonCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	christmasCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	christmasCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	dinosaurCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	dinosaurCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	dragonCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	dragonCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	
	/**
	 * Each theme keeps a Banner field and an Interstitial field side by side, so adding a theme
	 * means adding both to keep the pairing.
	 */
	public static String	faceChangerBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	faceChangerInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	greetingsCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	greetingsCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	animalsCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	animalsCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	public static String	flowersCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	flowersCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	birdsCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	birdsCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	dinosaurFaceBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	dinosaurFaceInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	
	
	/**
	 * The animalsFace ids are separate fields from the animalsCamera ids, as the dinosaurFace ids
	 * are from the dinosaurCamera ids, so changing one theme's id leaves the other theme as it
	 * was.
	 */
	public static String	animalsFaceBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	animalsFaceInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	smileyCameraBanner="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static String	smileyCameraInterstitial="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
}
