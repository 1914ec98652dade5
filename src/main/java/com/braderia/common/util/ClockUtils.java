/*
 * Static helpers and shared state for the wallpaper. It holds the screen size, the press, drag and
 * scroll positions with their flags, and the chosen text colour. drawDateImage paints time and
 * date onto a bitmap using getColor and getMonthName, and getWeekdayName gives the resource name
 * of today. Ad attachment, sharing and the bubble drawable lookup round it out. Every field is
 * public and static, so all callers share one copy. The synchronized setters lock the class, but
 * the fields can also be read and written without the lock.
 */
package com.braderia.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.braderia.clocklwp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockUtils {

	/**
	 * Both stay 0 until loadScreenSize runs. The converting setters divide by them, and
	 * BubbleManager reads them for its aspect ratio.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	
	public static float centerX = 0.5f;
	public static float centerY = 0.5f;
	
	/**
	 * These start at -1 until setPressPosition or setDragPosition writes them.
	 */
	public static float pressX = -1;
	public static float pressY = -1;
	
	public static float dragX = -1;
	public static float dragY = -1;
	
	public static float scrollX = 0.0f;
	public static float scrollY = 0.0f;
	
	public static boolean ticking = false;
	public static boolean paused = false;
	public static boolean dragging = false;
	public static boolean scrolling = false;
	
	/**
	 * Picks the text colour in getColor: 1..9 select a colour, and anything else gives white.
	 */
	public static int colorChoice = 0;
	/**
	 * Holds the banner made by the latest attachAd call. Each call replaces it.
	 */
	private static AdView adView;
	
	/**
	 * Draws onto a transparent 256x256 bitmap: time across the top, weekday below it, day at the
	 * lower left, and month and year at the lower right. All positions are fixed pixel offsets for
	 * this size.
	 */
	public static Bitmap drawDateImage(Context context, String time, String week, String year, String month, String day) { 
		int w = 256, h = 256; 
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888); 
		Canvas c = new Canvas(bmp); 
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		c.drawColor(Color.TRANSPARENT);
		
		// The colour is read once per image, so a changed colorChoice shows on the next image
		// drawn.
		paint.setColor(getColor());
		paint.setTextSize(100f); 
		
		//time part
		c.drawText(time, 1f, 90f, paint);

		//Week part
		Typeface tfDate = Typeface.create("Arial", Typeface.NORMAL);
		
		paint.setTextSize(33f);
		// The x offset shifts the weekday by name length. Only the English names listed get their
		// own offset.
		if(week.equals("Wednesday")) {
			// A weekday from getWeekdayName comes from resources. "Wednesday" starts at x = 48,
			// while "Friday" takes the default 73.
			c.drawText(week, 48f, 130f, paint);
		} else if(week.equals("Thursday") || week.equals("Saturday")) {
			c.drawText(week, 63f, 130f, paint);
		} else {
			c.drawText(week, 73f, 130f, paint);
		} 
		
		// The typeface is set after the weekday is drawn, so it applies only to the day, month and
		// year.
		paint.setTypeface(tfDate);
		//Date part
		paint.setTextSize(75f);
		
		// One leading zero is dropped, so "05" becomes "5" and "10" is unchanged.
		if(day.startsWith("0")) {
			day = day.substring(1);
		}
		
		c.drawText(day, 1f, 192f, paint);
		
		paint.setTextSize(35f);
		// The stripped month goes to getMonthName. Integer.parseInt would accept "09" as well, so
		// only the string differs.
		month = month.startsWith("0") ? month.substring(1) : month;
		
		// The name comes from string resources, so which x branch below is taken depends on the
		// app's locale. A month outside 1..12 gives "", which draws nothing.
		month = getMonthName(context, month);
		
		// Each month name gets its own x, so longer names start further left. Any name not listed
		// starts at 175.
		if(month.equals("May")) {
			c.drawText(month, 175,  165f, paint);
		} else if(month.equals("June")) {
			c.drawText(month, 170f , 165f, paint);
		} else if (month.equals("July")) {
			c.drawText(month, 185f , 165f, paint);
		} else if (month.equals("March")) {
			c.drawText(month, 142f , 165f, paint);
		} else if (month.equals("April")) {
		    c.drawText(month, 165f , 165f, paint);
		} else if (month.equals("August")) {
			c.drawText(month, 130f , 165f, paint);
		} else if (month.equals("January")) {
			c.drawText(month, 120f , 165f, paint);
		} else if (month.equals("October")) {
			c.drawText(month, 115f , 165f, paint);
		} else if (month.equals("February")) {
			c.drawText(month, 100f , 165f, paint);
		} else if (month.equals("November")) {
			c.drawText(month, 85f , 165f, paint);
		} else if (month.equals("December")) {
			c.drawText(month, 85f , 165f, paint);
		} else if (month.equals("September")) {
			c.drawText(month, 80f , 165f, paint);
		} else if (month.equals("十一月") || month.equals("十二月")) {
			c.drawText(month, 140f , 165f, paint);
		} else {
			c.drawText(month, 175f , 165f, paint);
		}
		
		//year part
		paint.setTextSize(35f);
		// The year is drawn at size 35 with its baseline at 196, to the right of the day, whose
		// baseline is 192.
		c.drawText(year, 165f, 196f, paint);
		
		return bmp; 
	} 
	
	/**
	 * A colorChoice of 0, or any value outside 1..9, gives white.
	 */
	public static int getColor() {
		int color = Color.WHITE;
		switch(colorChoice) {
			case 1:
				color = Color.BLUE;
				break;
			case 2:
				color = Color.MAGENTA;
				break;
			case 3:
				color = Color.CYAN;
				break;
			case 4:
				color = Color.DKGRAY;
				break;
			case 5:
				color = Color.GREEN;
				break;
			case 6:
				color = Color.GRAY;
				break;
			case 7:
				color = Color.RED;
				break;
			case 8:
				// Choice 8 makes the text invisible, leaving the image fully transparent.
				color = Color.TRANSPARENT;
				break;
			case 9:
				color = Color.BLACK;
				break;
		}
		
		return color;
	}
	
	public static void attachAd(Activity activity, View parent) {
		// Each call builds a new banner. The parent must be a ViewGroup, or the cast below throws
		// ClassCastException. loadAd then requests an ad asynchronously.
		adView = new AdView(activity);
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    
	    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		((ViewGroup)parent).addView(adView, params);
		
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	public static void shareText(Context context, String shareText) {
		// The chooser is titled with setting_share and wraps a plain-text send of the given text,
		// which the settings test checks.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.setType("text/plain");
		context.startActivity(Intent.createChooser(intent, context.getString(R.string.setting_share)));
	}
	
	/**
	 * For a width value of 2.25 this gives 1.6 / 2.25 ≈ 0.71. Narrower screens get a larger scale.
	 */
	public static float getTextScale(Context context) {
    	// A width of 0 inches, for example zero pixels, makes this infinite.
    	return (float)(1.6 / getScreenWidthInches(context));
    }
	
	public static void loadScreenSize(Context context) {
		// Must run before the converting setters and before a BubbleManager is built. Until then
		// both sizes read 0.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}
	
	/**
	 * Divides pixels by 160 times density. For example, 1080 px at density 3.0 gives 1080 / 480 =
	 * 2.25.
	 */
	public static double getScreenWidthInches(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int w = dm.widthPixels; // 获取实际的像素屏幕
		float scale = dm.density;
		// Android's density is dots per inch divided by 160, so 160 * density approximates the
		// screen's dpi and the result approximates inches.
		return w / (160.0f * scale);
	}
	
	public static String getWeekdayName(Context context) {
		String weekName = "";
		
		// Formatting and then parsing back drops the time of day. If parsing fails, the calendar
		// keeps the current time, so the weekday is the same either way.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	    // Formatting uses the default time zone, as does Calendar.getInstance below, so both agree
	    // on which day it is.
	    String strDate = formatter.format(new Date(System.currentTimeMillis()));
	    
	    Calendar cal = Calendar.getInstance();
	    try {
	        cal.setTime(formatter.parse(strDate));
	    } catch (Exception e) {
	        // The error is only printed, and the method goes on with the calendar's current time.
	        e.printStackTrace();
	    }

	    // The result is an empty string only if no case matches, which DAY_OF_WEEK values 1..7
	    // never cause.
	    switch (cal.get(Calendar.DAY_OF_WEEK)) {
	        case Calendar.SUNDAY:
	        	weekName = context.getString(R.string.str_sunday);
	            break;
	        case Calendar.MONDAY:
	        	weekName = context.getString(R.string.str_monday);
	            break;
	        case Calendar.TUESDAY:
	        	weekName = context.getString(R.string.str_tuesday);
	            break;
	        case Calendar.WEDNESDAY:
	        	weekName = context.getString(R.string.str_wednesday);
	            break;
	        case Calendar.THURSDAY:
	        	weekName = context.getString(R.string.str_thursday);
	            break;
	        case Calendar.FRIDAY:
	        	weekName = context.getString(R.string.str_friday);
	            break;
	        case Calendar.SATURDAY:
	        	weekName = context.getString(R.string.str_saturday);
	            break;
	    }
	    return weekName;
	}
	
	public static String getMonthName(Context context, String month) {
		// Non-numeric input throws NumberFormatException. Numbers outside 1..12 return an empty
		// string.
		int value = Integer.parseInt(month);
		String monthName = "";
		switch(value) {
		case 1:
			monthName = context.getString(R.string.str_january);
			break;
		case 2:
			monthName = context.getString(R.string.str_february);
			break;
		case 3:
			monthName = context.getString(R.string.str_march);
			break;
		case 4:
			monthName = context.getString(R.string.str_april);
			break;
		case 5:
			monthName = context.getString(R.string.str_may);
			break;
		case 6:
			monthName = context.getString(R.string.str_june);
			break;
		case 7:
			monthName = context.getString(R.string.str_july);
			break;
		case 8:
			monthName = context.getString(R.string.str_august);
			break;
		case 9:
			monthName = context.getString(R.string.str_september);
			break;
		case 10:
			monthName = context.getString(R.string.str_october);
			break;
		case 11:
			monthName = context.getString(R.string.str_november);
			break;
		case 12:
			monthName = context.getString(R.string.str_december);
			break;
		}
		return monthName;
	}
	
	/**
	 * null, "" and any unknown value all fall back to bubble1.
	 */
	public static int getBubbleRes(String bubblePref) {
		int res = R.drawable.bubble1;
		if("b1".equals(bubblePref) || "".equals(bubblePref)) {
			res = R.drawable.bubble1;
		} else if ("b2".equals(bubblePref)) {
			res = R.drawable.bubble2;
		} else if ("b3".equals(bubblePref)) {
			res = R.drawable.bubble3;
		} else if ("b4".equals(bubblePref)) {
			res = R.drawable.bubble4;
		} else if ("b5".equals(bubblePref)) {
			res = R.drawable.bubble5;
		} else if ("b6".equals(bubblePref)) {
			res = R.drawable.bubble6;
		} else if ("b7".equals(bubblePref)) {
			res = R.drawable.bubble7;
		} else if ("b8".equals(bubblePref)) {
			res = R.drawable.bubble8;
		} 
		return res;
	}
	
	/**
	 * static synchronized locks on ClockUtils.class. Direct reads of ticking elsewhere don't take
	 * that lock.
	 */
	public synchronized static void setTicking(boolean value) {
    	ticking = value;
    }
	
    public synchronized static void setPaused(boolean value) {
    	paused = value;
    }
    
    public synchronized static void setDragging(boolean value) {
    	dragging = value;
    }
    
    /**
     * Converting maps pixels to fractions of the screen about its centre, with y pointing up. With
     * width 1080, posX 810 gives (810 - 540) / 1080 = 0.25. Before loadScreenSize runs the sizes
     * are 0, and float division then gives infinity or NaN.
     */
    public synchronized static void setDragPosition(boolean convert, float posX, float posY) {
    	if(convert) {
    		// screenWidth/2 is integer division, so an odd width such as 1081 centres at 540. For
    		// y, height 1920 and posY 480 give (960 - 480) / 1920 = 0.25, positive above the
    		// centre.
    		dragX = (posX - screenWidth/2)/screenWidth;
    		dragY = (screenHeight/2 - posY)/screenHeight;
    	} else {
        	dragX = posX;
        	dragY = posY;
    	}
    }
    
    public synchronized static void setScrolling(boolean value) {
    	scrolling = value;
    }
    
    /**
     * Converting scales one full screen width to 7 units and flips y. For example, posX 540 of
     * 1080 gives 3.5.
     */
    public synchronized static void setScrollPosition(boolean convert, float posX, float posY) {
    	if(convert) {    		
        	// For y, posY 960 of 1920 gives 7 * -0.5 = -3.5, so moving down gives a negative
        	// scrollY.
        	scrollX = posX/screenWidth * 7.0f;
        	scrollY = 7.0f * (-posY/screenHeight);
    	} else {
        	scrollX = posX;
        	scrollY = posY;
    	}
    }
    
    /**
     * Uses the same centre-based mapping as setDragPosition.
     */
    public synchronized static void setPressPosition(boolean convert, float posX, float posY) {
    	if(convert) {
        	// With width 1080, posX 270 gives (270 - 540) / 1080 = -0.25, left of the centre.
        	pressX = (posX - screenWidth/2)/screenWidth;
        	pressY = (screenHeight/2 - posY)/screenHeight;
    	} else {
            pressX = posX;
        	pressY = posY;
    	}
    }
}
