package unnamed;

import java.lang.reflect.Array;

/**
 * Grid of bit rows that can be scaled up into a byte matrix.
 */
public final class PixelGrid {
    public final PixelRow[] setImports;
    public final int x_step;
    public final int y_step;
    public int rowIndex;

    /**
     * Builds a matrix of (y_step*yScale) x (x_step*xScale), with rows flipped vertically. For
     * example, 2 rows at yScale 3 give 6 output rows.
     */
    public byte[][] toScaledBytes(int xScale, int yScale) {
        int[] iArr = new int[2];
        iArr[0] = this.y_step * yScale;
        iArr[1] = this.x_step * xScale;
        byte[][] bArr = (byte[][]) Array.newInstance(Byte.TYPE, iArr);
        int length = bArr.length;
        for (int i = 0; i < length; i++) {
            // Writes in reverse, so source row 0 ends up at the bottom.
            int length2 = (bArr.length - i) - 1;
            PixelRow ttsLine = this.setImports[i / yScale];
            // Uses the row's full bit length, which can be longer than x_step*xScale.
            byte[] bArr2 = new byte[(ttsLine.bits.length * xScale)];
            int i2 = 0;
            while (i2 < bArr2.length) {
                byte[] bits = ttsLine.bits;
                bArr2[i2] = bits[i2 / xScale];
                i2++;
            }
            bArr[length2] = bArr2;
        }
        return bArr;
    }

    public PixelGrid(int i, int i2) {
        this.setImports = new PixelRow[i];
        for (int i3 = 0; i3 < this.setImports.length; i3++) {
            // Each row holds (cols+4)*17+1 bits, e.g. cols=2 gives 103.
            this.setImports[i3] = new PixelRow((i2 + 4) * 17 + 1);
        }
        this.y_step = i;
        this.x_step = i2 * 17;
        // -1 means no current row; getCurrentRow would throw until rowIndex is advanced.
        this.rowIndex = -1;
    }

    public PixelRow getCurrentRow() {
        return this.setImports[this.rowIndex];
    }
}
