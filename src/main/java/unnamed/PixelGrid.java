package unnamed;

import java.lang.reflect.Array;

/**
 * Grid of bit rows that can be scaled up into a byte matrix.
 */
public final class PixelGrid {
    public final PixelRow[] rows;
    public final int width;
    public final int height;
    public int rowIndex;

    /**
     * Builds a matrix of (height*yScale) x (width*xScale), with rows flipped vertically. For
     * example, 2 rows at yScale 3 give 6 output rows.
     */
    public byte[][] toScaledBytes(int xScale, int yScale) {
        int[] dimensions = new int[2];
        dimensions[0] = this.height * yScale;
        dimensions[1] = this.width * xScale;
        byte[][] matrix = (byte[][]) Array.newInstance(Byte.TYPE, dimensions);
        int length = matrix.length;
        for (int i = 0; i < length; i++) {
            // Writes in reverse, so source row 0 ends up at the bottom.
            int targetRow = (matrix.length - i) - 1;
            PixelRow row = this.rows[i / yScale];
            // Uses the row's full bit length, which can be longer than width*xScale.
            byte[] scaledRow = new byte[(row.bits.length * xScale)];
            int x = 0;
            while (x < scaledRow.length) {
                byte[] bits = row.bits;
                scaledRow[x] = bits[x / xScale];
                x++;
            }
            matrix[targetRow] = scaledRow;
        }
        return matrix;
    }

    public PixelGrid(int height, int columns) {
        this.rows = new PixelRow[height];
        for (int i = 0; i < this.rows.length; i++) {
            // Each row holds (columns+4)*17+1 bits, e.g. 2 columns give 103.
            this.rows[i] = new PixelRow((columns + 4) * 17 + 1);
        }
        this.height = height;
        this.width = columns * 17;
        // -1 means no current row; getCurrentRow would throw until rowIndex is advanced.
        this.rowIndex = -1;
    }

    public PixelRow getCurrentRow() {
        return this.rows[this.rowIndex];
    }
}
