/*
 * Draws a menu with one highlighted choice and two scrollable text pages, using Nokia
 * DirectGraphics for the flipped bullet image and the filled arrow triangles. The caller keeps the
 * scroll state and passes it in as textY, which moves the title and every text line together. The
 * page methods draw only the lines that fall between top and height-30, and show arrows when text
 * lies past either edge.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Menu {
  public static void drawMenu(Graphics gfx, String[] items, int x, int y, int choice, int distanceBesideItem, Image bullet) {
    DirectGraphics dgfx = DirectUtils.getDirectGraphics(gfx);
    for (int i = 0; i < items.length; i++) {
      // The chosen row is red and gets the bullet, flipped, at a fixed x of 22. Rows sit 12 pixels
      // apart whatever the font, so with y=40 and choice=2 the text is at 64 and the bullet at 66.
      if (i == choice) {
        gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        gfx.setColor(0xFF0000);
        gfx.drawString(items[i], x, y + i * 12, Graphics.TOP | Graphics.LEFT);
        dgfx.drawImage(bullet, 22, y + i * 12 + 2, Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
      } else {
        gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
        gfx.setColor(0x000000);
        gfx.drawString(items[i], x, y + i * 12, Graphics.TOP | Graphics.LEFT);
      }
    }
  }
  
  public static void drawGame2Play(Graphics gfx, String[] items, int width, int height, int textY, int spaceline, int top) {
    DirectGraphics dgfx = DirectUtils.getDirectGraphics(gfx);
    gfx.setColor(0x000000);
    int gapx = 1;
    
    gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    if (textY >= top) {
    gfx.drawString("Game2play ", (width) / 2, textY, Graphics.TOP | Graphics.HCENTER );
    } else 
  {
      // title scrolled out of view: draw an up arrow
      dgfx.fillTriangle((width/2), top, (width/2) - 4, top + 5, (width/2) + 4, top+5, 0xFF000000);
    } 
  
    gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    // Body lines start 20 pixels below the title, so line i sits at textY+20+i*spaceline.
    int firsty = textY + 20;
    
    for (int i = 0; i < items.length; i++) {
      if (firsty + i * spaceline > top && firsty + i * spaceline < height-30 ){ 
      gfx.drawString(items[i], gapx , firsty + i * spaceline, Graphics.TOP | Graphics.LEFT);
      }
    }
     // The test compares the last line's y with height-30, but the arrow is drawn at fixed y 103
     // to 108, not at a height derived from the arguments.
     if (firsty + (items.length-1) * spaceline > height-30) {
      // more lines below: draw a down arrow
      dgfx.fillTriangle((width/2), 108, (width/2) - 4, 103, (width/2) + 4, 103, 0xFF000000);
    }    
  }
  /**
   * Matches drawGame2Play step for step except for the title string.
   */
  public static void drawHow2Play(Graphics gfx, String[] items, int width, int height, int textY, int spaceline, int top) {
    DirectGraphics dgfx = DirectUtils.getDirectGraphics(gfx);
    gfx.setColor(0x000000);
    int gapx = 1;
    gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
    if (textY >= top) {
    gfx.drawString("How2play ", (width) / 2, textY, Graphics.TOP | Graphics.HCENTER );
    } else 
  {
      // title scrolled out of view: draw an up arrow
      dgfx.fillTriangle((width/2), top, (width/2) - 4, top + 5, (width/2) + 4, top+5, 0xFF000000);
    } 
  
    gfx.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    int firsty = textY + 20;
    
    for (int i = 0; i < items.length; i++) {
      if (firsty + i * spaceline > top && firsty + i * spaceline < height-30 ){ 
      gfx.drawString(items[i], gapx , firsty + i * spaceline, Graphics.TOP | Graphics.LEFT);
      }
    }
     if (firsty + (items.length-1) * spaceline > height-30) {
      // more lines below: draw a down arrow
      dgfx.fillTriangle((width/2), 108, (width/2) - 4, 103, (width/2) + 4, 103, 0xFF000000);
    }    
  }
}
