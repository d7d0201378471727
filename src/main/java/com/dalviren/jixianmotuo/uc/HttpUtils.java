package com.dalviren.jixianmotuo.uc;

// The ad switches that showAD ... closeBanner read: ads on, through GDT, unless set otherwise.
public class HttpUtils {
	public static boolean isAdState = true;
	public static boolean isGDTAd = true;
	public static boolean isTouTiao = false;
}
