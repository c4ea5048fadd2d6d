/*
 * Loads several glyph sets from XML descriptions in the assets, each under a short key, and draws
 * lower-cased text with them centered on a point. The constructor parses each set through
 * FontXmlHandler, which fills a character-to-Glyph map. drawText measures the string in a first
 * pass over that map and draws each glyph bitmap into a rectangle in a second pass. One scale,
 * taken from the screen height, multiplies every size, and a set whose parse fails is never stored
 * under its key.
 */
package com.welvovex.font;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * BitmapFont draws text with glyph bitmaps stored in the app's assets.
 */
public class BitmapFont  {
	
	private static final String TAG = BitmapFont.class.getSimpleName();
	
	private float scale = 1f;
	
	private Map fonts = new HashMap();
	private Paint paint = new Paint();
	
	public BitmapFont(Context activity) 
	{
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The scale grows with screen height: a 1200 px tall screen gives 1.1 * 1200 / 600 = 2.2.
		scale = 1.1f * metrics.heightPixels / 600f;
		
		loadFont(activity, "gold-w", "format/fg_w.xml", "images/gold-w/");
		loadFont(activity, "gold-y", "format/fg_y.xml", "images/gold-y/");
		loadFont(activity, "r", "format/f_r.xml", "images/r/");
		loadFont(activity, "w", "format/f_w.xml", "images/w/");
		loadFont(activity, "y", "format/f_y.xml", "images/y/");
		loadFont(activity, "xp", "format/fxp_x.xml", "images/xp/");
	}
	
	/**
	 * Uses the height of whichever glyph the map's iterator yields first, so it treats every glyph
	 * in a set as the same height and needs the set to be non-empty.
	 */
	private float glyphHeight(String key, float size, float scale) {
		Glyph glyph = (Glyph) ((Map) fonts.get(key)).values().iterator().next();
		return glyph.height * scale * size;
	}

	/**
	 * The handler fills the glyphs map while parsing, and the map is stored only after parse
	 * returns. On any parser or IO error the trace is printed and the key stays absent.
	 */
	private void loadFont(Context context, String key, String fontFmt, String dir)
	{
		try {			
			Map glyphs = new HashMap();
			AssetManager assetManager = context.getAssets();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxParser = factory.newSAXParser(); 
			saxParser.parse(assetManager.open(fontFmt) , new FontXmlHandler(this, dir, assetManager, glyphs)); 		 
			
			fonts.put(key, glyphs);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} 
	}
	
	public final float getHeight(String key, float size) 
    {
		return glyphHeight(key, size, scale);
    }

	public final void drawText(Canvas canvas, String key, String text, float x, float y, float size, int alpha)
	{ 
		float scaleUp = scale;
		// These three sets are drawn 20% larger than the rest.
		if (key.equalsIgnoreCase("gold-w") || key.equalsIgnoreCase("gold-y") || key.equalsIgnoreCase("xp")) 
			scaleUp = 1.2f * scale;
		
		if (canvas == null)
			Log.d(TAG, "Canvas is null");
		
		String s = text.toLowerCase();
		
		int maxSpace = 0;
		Map f = (Map) fonts.get(key);
		
		// The first pass adds offsetX plus width for each known character, in unscaled glyph
		// units. A space with no glyph of its own counts as the width of 'i', and any other
		// unknown character adds nothing.
		for (int i = 0; i < s.length(); i++) {
			Character c = s.charAt(i);
			if (f.get(c) != null) {
				Glyph g = (Glyph) f.get(c);
				maxSpace += g.offsetX + g.width;	
			} else if (c == ' ') {
				maxSpace += ((Glyph)f.get('i')).width;
			}
		}
		
		// height
		float translateY = y - glyphHeight(key, size, scaleUp) / 2;
		paint.setAlpha(alpha);
		
		// Every glyph shares this top edge, which sits half a glyph height above y, so the line is
		// vertically centered on y.
		RectF r = new RectF(0, translateY, 0, 0);
		
		f = (Map) fonts.get(key);
		s = text.toLowerCase();
		// Shifts the start left by half the scaled total width, so the text is centered on x. For
		// example, maxSpace 100 with scaleUp 2 and size 1 moves x left by 100.
		x = x - maxSpace * scaleUp * size / 2;
		
		for (int i = 0; i < s.length(); i++) {
			Character c = s.charAt(i);			
			
			if (f.get(c) != null) {				
				Glyph g = (Glyph) f.get(c);
								
				r.left = x + g.offsetX * scaleUp * size;
				r.right = r.left + g.width * scaleUp * size;
				r.bottom = r.top + g.height * scaleUp * size;
				// The next glyph starts at this glyph's right edge, and the next glyph's offsetX
				// is added on top of that.
				x = r.left + g.width * scaleUp * size;
				
				// draw text
				canvas.drawBitmap(g.bitmap, null, r, paint);
				
			} else if (c == ' ') {
				// A space advances by the scaled width of 'i', matching how the first pass
				// measured it.
				x += ((Glyph)f.get('i')).width * scaleUp * size;
			}
		}		
	}
}
