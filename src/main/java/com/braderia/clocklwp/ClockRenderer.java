/*
 * Draws an OpenGL ES 1.x scene through GLSurfaceView callbacks: an optional background quad, a
 * clock-face quad textured from a rendered date and time bitmap, and bubbles owned by a
 * BubbleManager. onSurfaceCreated must run first, because it opens the SharedPreferences that
 * every later method reads, builds the BubbleManager and loads all textures. onDrawFrame then
 * redraws the scene each frame. Every 51 frames it also queues a request on
 * BubbleManager.dateImageWorker and uploads BubbleManager.clockImage. applySettings re-reads the
 * preferences, may rebuild the BubbleManager and reapplies bubble textures; settings reach other
 * code through static fields on BubbleManager and ClockUtils.
 */
package com.braderia.clocklwp;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import com.braderia.bubble.BubbleManager;
import com.braderia.common.util.ClockUtils;

class ClockRenderer implements GLSurfaceView.Renderer {
	private final Context context;
	/**
	 * Replaced by onSurfaceCreated, and by applySettings when the bubble size setting is "1" to
	 * "3". onDrawFrame and applyBubbleColor use it without a null check, so onSurfaceCreated has
	 * to run before them.
	 */
	public BubbleManager bubbleManager;
	private long lastFrameTime;
	/**
	 * Read from the key "pojpjpojopopj" with a default of true; when false, onDrawFrame neither
	 * advances nor draws the bubbles.
	 */
	private boolean animating;
	private TexturedQuad background;
	private TexturedQuad clockFace;
	private float offset = 1.0f;
	private boolean showBgImage = false;
	/**
	 * Null until onSurfaceCreated assigns it, yet loadBackgroundBitmap, the apply methods,
	 * applySettings and onDrawFrame all read from it.
	 */
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefEditor;
	/**
	 * Selects the clock face's vertical offset in onDrawFrame: "2" gives 0.3, "3" gives 0.1 and
	 * any other value gives 0.5.
	 */
	public String positionMode = "1";
	private int frameCount = 0;


	/**
	 * Only allocates the two quads; their textures need a GL context and are loaded later in
	 * onSurfaceCreated.
	 */
	ClockRenderer(Context context)
	{
		background=new TexturedQuad();
		clockFace=new TexturedQuad();
		this.context=context;
		ClockUtils.loadScreenSize(context);
	}
	/**
	 * Formats the current time once and slices fixed positions out of the string, then hands the
	 * pieces to ClockUtils.drawDateImage, which returns the bitmap.
	 */
	private Bitmap buildClockBitmap()
	{
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd-   HH:mm:ss     ");

		Date currentDate=new Date(System.currentTimeMillis());
		String ret=sdf.format(currentDate);

		// The first ':' follows HH at index 16, so substring(14, 19) yields "HH:mm", for example
		// "14:07"; the seconds are dropped.
		int index=ret.indexOf(":");
		String time=ret.substring(index-2,index-2+5);
		String week=ClockUtils.getWeekdayName(context);
		// only the "yyyy-MM-dd" part; the format has another '-' after it
		String date=ret.substring(0,10);
		// In "yyyy-MM-dd" the first '-' is at 4 and the last at 7, so year, month and day come out
		// as zero-padded strings such as "03" for the month.
		index=date.indexOf("-");
		int index2=date.lastIndexOf("-");
		String year= date.substring(0,index);
		String month=date.substring(index+1,index2);
		String day= date.substring(index2+1);

		return ClockUtils.drawDateImage(context, time, week,year,month,day);
	}
	/**
	 * Maps the "bubblecolor" preference to a background drawable: "p1_thumb" through "p16_thumb"
	 * select the full-size p1 through p16.
	 */
	private Bitmap loadBackgroundBitmap()
	{
		Bitmap bg = null;
		String bubbleColor = prefs.getString("bubblecolor", "");

		if("p1_thumb".equals(bubbleColor)){

			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p1);
		} else if("p2_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p2);
		} else if("p3_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p3);
		} else if("p4_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p4);
		} else if("p5_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p5);
		} else if("p6_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p6);
		}else if("p7_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p7);
		}else if("p8_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p8);
		}else if("p9_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p9);
		}else if("p10_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p10);
		}else if("p11_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p11);
		}else if("p12_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p12);
		}else if("p13_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p13);
		}else if("p14_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p14);
		}else if("p15_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p15);
		}else if("p16_thumb".equals(bubbleColor)){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p16);
		}
		// Covers an unset or unrecognised preference value and a failed decode (decodeResource
		// returns null), so p1 is returned unless that decode also fails.
		if(bg == null){
			bg = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.p1);
		}
		return bg;
	}

	/**
	 * Decodes a fresh bitmap on every call and uploads it to the background quad.
	 */
	private synchronized void loadBackgroundTexture(GL10 gl)
	{
		Bitmap bgImage = loadBackgroundBitmap();
		background.loadTexture(gl, context,bgImage);
	}
	/**
	 * Maps the stored level to 7, 11, 15 or 19 visible bubbles. An unset key reads as "1", giving
	 * 7, and any other string leaves BubbleManager.visibleCount unchanged.
	 */
	private synchronized void applyBubbleQuantity() {
		String quantity = prefs.getString("bubblequantity", "1");
		if("1".equals(quantity)){
			BubbleManager.visibleCount = 7;
		} else if("2".equals(quantity)){
			BubbleManager.visibleCount = 11;
		} else if("3".equals(quantity)){
			BubbleManager.visibleCount = 15;
		} else if("4".equals(quantity)){
			BubbleManager.visibleCount = 19;
		}
	}
	/**
	 * Every bubble first gets back the shared texture id that onSurfaceCreated stored, and only
	 * bubbles[0] then receives a new texture. "b2" to "b8" pick the matching drawable, "b1" or an
	 * empty value picks bubble1, and any other value loads nothing.
	 */
	private synchronized void applyBubbleColor(GL10 gl) {
		for(int i=0;i<BubbleManager.maxBubbles;i++)
		{
			bubbleManager.bubbles[i].textureId = BubbleManager.bubbleTextureId;
		}
		String color = prefs.getString("selectedbubblecolor", "");
		if(! "b1".equals(color) && ! "".equals(color)){
			if("b2".equals(color)){
				bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble2);
			} else if ("b3".equals(color)){
				bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble3);
			} else if ("b4".equals(color)){
				bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble4);
			} else if ("b5".equals(color)){
				bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble5);
			} else if ("b6".equals(color)){
				bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble6);
			} else if ("b7".equals(color)){
				bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble7);
			} else if ("b8".equals(color)){
				bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble8);
			}
		} else {
			bubbleManager.bubbles[0].setTexture(gl, context, R.drawable.bubble1);
		}
	}

	/**
	 * Queues a request on the date image worker and uploads whatever BubbleManager.clockImage
	 * holds at that moment. A null image skips the upload, and an exception from updateTexture is
	 * caught so the frame still finishes.
	 */
	private void refreshClockFace(GL10 gl) {
		BubbleManager.dateImageWorker.enqueue("1");
		try{
			if (BubbleManager.clockImage != null)
				clockFace.updateTexture(gl, context,BubbleManager.clockImage);
		}catch(Exception e){
		}

	}
	/**
	 * See-through mode turns the depth test off and blends additively (source times alpha plus
	 * destination), so overlapping layers brighten; otherwise the depth test is on and blending is
	 * off.
	 */
	private void applyBlending(GL10 gl) {
		if(prefs.getBoolean("bubbleseeThrough", false)){
			gl.glDisable(GL10.GL_DEPTH_TEST);
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		} else {
			gl.glEnable(GL10.GL_DEPTH_TEST);
            gl.glDisable(GL10.GL_BLEND);
		}
	}
	/**
	 * Stores the negated value: setOffset(0.25f) leaves offset at -0.25f.
	 */
	public void setOffset(float off) {
		this.offset = -off;
	}
	/**
	 * Re-applies every stored setting and needs a current GL context plus the prefs and
	 * bubbleManager set by onSurfaceCreated. It also clears the buffers and draws the background
	 * once before loading a fresh background texture.
	 */
	public void applySettings(GL10 gl) {
		if(!BubbleManager.dateImageWorker.isRunning() )
		{
			BubbleManager.dateImageWorker.start(context);
		} 
		lastFrameTime=System.currentTimeMillis();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		showBgImage = prefs.getBoolean("bubbleshowBgimage", true);
		if(showBgImage)
		{
			gl.glPushMatrix();
			gl.glTranslatef( 0,0, -100.0f);
			gl.glScalef( 32.0f, 48.0f, 1.0f); 
			applyBlending(gl);
			background.draw(gl);
			// The texture is replaced after the draw, so this draw still uses whatever texture the
			// quad held before.
			loadBackgroundTexture(gl);
			gl.glPopMatrix();
		}

		// Integer.parseInt throws NumberFormatException if the stored string is not a whole
		// number.
		ClockUtils.colorChoice = Integer.parseInt(prefs.getString("ewrerererwe", "0"));
		positionMode = prefs.getString("gpqiortmjbgn", "1");
		animating= prefs.getBoolean("pojpjpojopopj", true);
		applyBubbleQuantity();
		String speed = prefs.getString("bubblespeed", "3");
		// Lower speed levels mean larger delay bounds: "1" gives 32 to 50 and "5" gives 8 to 10.
		// An unset key reads as "3" (20 to 30), and an unknown value keeps the old bounds.
		if("1".equals(speed)){
			BubbleManager.minDelay = 32;
			BubbleManager.maxDelay = 50;
		} else if("2".equals(speed)){
			BubbleManager.minDelay = 26;
			BubbleManager.maxDelay = 40;
		} else if("3".equals(speed)){
			BubbleManager.minDelay = 20;
			BubbleManager.maxDelay = 30;
		} else if("4".equals(speed)){
			BubbleManager.minDelay = 14;
			BubbleManager.maxDelay = 20;
		} else if("5".equals(speed)){
			BubbleManager.minDelay = 8;
			BubbleManager.maxDelay = 10;
		}
		String bubbleColor = prefs.getString("selectedbubblecolor", "");
		BubbleManager.bubbleColor = bubbleColor;
		String bubbleSize = prefs.getString("bubblesize", "2");
		// Radius is sizeFactor × 0.1 scaled by 0.8, 1.0 or 1.5, so a sizeFactor of 10 gives 0.8,
		// 1.0 or 1.5. An unknown size keeps both the old radius and the old BubbleManager.
		if("1".equals(bubbleSize)){
			float y=BubbleManager.sizeFactor*0.1f;
			BubbleManager.bubbleRadius =y*0.8f;
			bubbleManager=new BubbleManager(this.context, ClockUtils.getBubbleRes(bubbleColor));
		} else if("2".equals(bubbleSize)){
			float y=BubbleManager.sizeFactor*0.1f;
			BubbleManager.bubbleRadius =y*1.0f;
			bubbleManager=new BubbleManager(this.context, ClockUtils.getBubbleRes(bubbleColor));
		} else if("3".equals(bubbleSize)){
			float y=BubbleManager.sizeFactor*0.1f;
			BubbleManager.bubbleRadius =y*1.5f;
			bubbleManager=new BubbleManager(this.context, ClockUtils.getBubbleRes(bubbleColor));
		}
		BubbleManager.bounceAtEdge = prefs.getBoolean("isbounceatedge", true);
		// This path has no loadTexture loop like onSurfaceCreated's. Here the bubbles' ids are set
		// by this call, which hands all of them the shared id and gives bubbles[0] a texture by
		// colour.
		applyBubbleColor(gl);
		
	}
	
	/**
	 * Draws the background at the back, then the clock face with normal alpha blending, then
	 * bubbles with additive blending and no depth test.
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		showBgImage = prefs.getBoolean("bubbleshowBgimage", true);
		if(showBgImage)
		{
			gl.glPushMatrix();
			// z = -100 equals the far-plane distance passed to gluPerspective in onSurfaceChanged.
			gl.glTranslatef( 0,0, -100.0f);
			gl.glScalef( 36.0f, 42.0f, 1.0f); 
			applyBlending(gl);
			background.draw(gl);
			gl.glPopMatrix();
		}
		gl.glPushMatrix();
		float yOffset = 0.5f;
		if(positionMode.equals("2")){
			yOffset = 0.3f;
		} else if(positionMode.equals("3")){
			yOffset = 0.1f;
		}
		gl.glTranslatef( 0.01f,yOffset, -5.0f);
		gl.glScalef(1.0f, 1.0f, 1.0f);
		// With the depth test off, the clock face is drawn over the background without depth
		// rejection and blended by its own alpha.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		clockFace.draw(gl);
		gl.glPopMatrix();
		gl.glDisable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
        // Applied after glPopMatrix, so it starts from the identity loaded above and moves the
        // bubbles 1 unit further from the viewer.
        gl.glTranslatef( 0.0f,0.0f, -1.0f);
    	frameCount++;
    	// Counts to 51 and resets, so refreshClockFace runs once every 51 frames rather than every
    	// frame.
    	if(frameCount > 50 ){
    		refreshClockFace(gl);
    		frameCount = 0;
    	}
        // bounceAtEdge picks animateBubbles, otherwise updateBubbles runs; both branches then
        // draw.
        if(animating){ 
        	if(BubbleManager.bounceAtEdge){
        		bubbleManager.animateBubbles();
        		bubbleManager.drawBubbles(gl);
        	} else {
        		bubbleManager.updateBubbles();
        		bubbleManager.drawBubbles(gl);
        	}
        } 
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// The cast makes the aspect a float division: 1080 by 1920 gives 0.5625. A height of 0
		// gives Infinity (NaN if width is also 0) instead of throwing.
		GLU.gluPerspective(gl, 45.0f, (float)width / height, 1.0f, 100.0f); 
	}

	/**
	 * Sets up what the other methods rely on, in order: preferences, settings, the BubbleManager,
	 * bubble textures, the shared texture id, lighting and blending state, then the background and
	 * clock textures.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		if(!BubbleManager.dateImageWorker.isRunning() )
		{
			BubbleManager.dateImageWorker.start(context);
		} 
		// The only place prefs is assigned.
		prefs = this.context.getSharedPreferences("base64", Context.MODE_PRIVATE);
		prefEditor = prefs.edit();
		ClockUtils.colorChoice = Integer.parseInt(prefs.getString("ewrerererwe", "0"));
		positionMode = prefs.getString("gpqiortmjbgn", "1");
		animating= prefs.getBoolean("pojpjpojopopj", true);
		applyBubbleQuantity();
		String color =  prefs.getString("selectedbubblecolor", "");
		BubbleManager.bubbleColor = color;
		bubbleManager=new BubbleManager(this.context, ClockUtils.getBubbleRes(color));
		ClockUtils.setPressPosition(false, -1, -1);
		// Each of the maxBubbles bubbles loads its own texture here; applyBubbleColor later
		// replaces all these ids with bubbles[0]'s.
		for(int i=0;i<BubbleManager.maxBubbles;i++) 
		{
			bubbleManager.bubbles[i].loadTexture(gl, context);
		}
		// Must run after the loop above has loaded every bubble's texture; applyBubbleColor later
		// copies this first-bubble texture id back onto all bubbles.
		BubbleManager.bubbleTextureId = bubbleManager.bubbles[0].textureId;
		lastFrameTime=System.currentTimeMillis();
		
		BubbleManager.bounceAtEdge = prefs.getBoolean("isbounceatedge", true);
		showBgImage = prefs.getBoolean("bubbleshowBgimage", true);
		if(!showBgImage){
			gl.glClearColor(0f, 0f, 0f, 0f);
		}
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);
		float[] ambientLight = { 0.2f, 0.2f, 0.2f, 1.0f };
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_AMBIENT, ambientLight, 0);
		float[] diffuseLight = { 1.0f, 1.0f, 1.0f, 1.0f };
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_DIFFUSE, diffuseLight, 0);
		float[] specularLight = { 1.0f, 1.0f, 1.0f, 1.0f };
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_SPECULAR, specularLight, 0);

		float[] ambientMaterial = { 1.0f, 1.0f, 1.0f, 1.0f };
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, ambientMaterial, 0);
		float[] diffuseMaterial = { 1.0f, 1.0f, 1.0f, 1.0f };
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, diffuseMaterial, 0); 
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		 // Applies the same see-through rule as applyBlending, but only that branch is set here;
		 // otherwise the depth test enabled just above stays on.
		 if(prefs.getBoolean("bubbleseeThrough", false)){
		 	gl.glDisable(GL10.GL_DEPTH_TEST);
		 	gl.glEnable(GL10.GL_BLEND);
		 	gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
		 } 
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    gl.glEnable(GL10.GL_TEXTURE_2D);
		if(showBgImage)
		{
			Bitmap bgImage = loadBackgroundBitmap();
		    background.loadTexture(gl, context, bgImage);
		}
		// Built synchronously so the clock face has a texture before refreshClockFace first runs
		// 51 frames later.
		Bitmap bitmap=buildClockBitmap();
		clockFace.loadTexture(gl, context, bitmap);
		
		// onDrawFrame and applySettings enable both client states again before they draw.
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}
}
