/*
 * A SAX handler that fills the given map during parsing. A font element sets the offset, and each
 * later glyph element loads its image from the assets and stores a Glyph under its character.
 * Glyphs take the offset of the last font element seen, so font must come first.
 */
package com.welvovex.font;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a font description of BitmapFont:
 * {@code <font offset="2"><glyph char="0" file="30.png"/>...</font>}. Each glyph's image is the
 * asset file in the font's folder; its size is the image's. offset is the space before each glyph.
 */
final class FontXmlHandler extends DefaultHandler {
    private final String dir;
    private final AssetManager assets;
    private final Map glyphs;
    private int offset;

    FontXmlHandler(BitmapFont font, String dir, AssetManager assets, Map glyphs) {
        this.dir = dir;
        this.assets = assets;
        this.glyphs = glyphs;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("font")) {
            // A missing or non-numeric offset throws NumberFormatException and ends the parse.
            offset = Integer.parseInt(attributes.getValue("offset"));
        } else if (qName.equals("glyph")) {
            // dir is joined directly, so it must end with "/": "fonts/a/" and "1.png" give
            // "fonts/a/1.png".
            String file = dir + attributes.getValue("file");
            try {
                InputStream in = assets.open(file);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // Only the first character counts, lowercased, so "A" and "a" share a key and the
                // later glyph wins.
                glyphs.put(Character.valueOf(Character.toLowerCase(attributes.getValue("char").charAt(0))), new Glyph(bitmap, offset));
            } catch (IOException e) {
                throw new SAXException("glyph image " + file, e);
            }
        }
    }
}
