// Stand-in for rego.printlib.export.regoPrinter (a receipt printer's SDK, for a Bluetooth device that isn't
// here): accepts the calls ApplicationManager and ServiceOrderActivity make and keeps each printed page as
// text (getPages) instead of sending it to paper. Alignment, thresholds and print ways change nothing in the
// text.
package rego.printlib.export;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class regoPrinter {

    private final List<String> pages = new ArrayList<>();
    private StringBuilder page;

    public regoPrinter(Context context) {
    }

    /**
     * Returns the connection handle (positive) that every later call passes as its first argument, or
     * -1 without a device name and address.
     */
    public int CON_ConnectDevices(String name, String address, int timeout) {
        if (name == null || name.isEmpty() || address == null || address.isEmpty()) {
            return -1;
        }
        return 1;
    }

    public void CON_PageStart(int state, boolean graphic, int width, int height) {
        page = new StringBuilder();
    }

    public void CON_PageEnd(int state, int printWay) {
        if (page != null) {
            pages.add(page.toString());
            page = null;
        }
    }

    public void ASCII_CtrlAlignType(int state, int align) {
    }

    public void LASCII_CtrlAlignType(int state, int align) {
    }

    public void ASCII_CtrlReset(int state) {
    }

    public void DRAW_SetPhotoThreshold(int state, int threshold) {
    }

    public void ASCII_PrintString(int state, int widthTimes, int heightTimes, int bold, int underline, int reverse, String text, String charset) {
        page.append(text);
    }

    /**
     * The first cell starts the row; each later cell is tabbed to the next stop in widths (character
     * positions), or set one space after the text when the row is already past that stop.
     */
    public void ASCII_PrintTabString(int state, byte[] widths, ArrayList cells, String charset) {
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < cells.size(); i++) {
            if (i > 0) {
                int stop = i - 1 < widths.length ? widths[i - 1] & 0xFF : 0;
                do {
                    row.append(' ');
                } while (row.length() < stop);
            }
            row.append(cells.get(i));
        }
        page.append(row);
    }

    public void ASCII_CtrlCutPaper(int state, int mode, int lines) {
        page.append("[cut]\n");
    }

    public void DRAW_PrintPicture(int state, Bitmap bitmap, int x, int y, int width, int height) {
        page.append("[picture ").append(width).append('x').append(height).append("]\n");
    }

    /**
     * The pages ended so far, oldest first.
     */
    public List<String> getPages() {
        return pages;
    }
}
