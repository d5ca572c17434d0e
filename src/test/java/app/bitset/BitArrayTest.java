/*
 * Checks a growable bit sequence: appending, byte packing, printing, copying, cloning and XOR,
 * plus the errors for appends wider than 32 bits and for XOR across different sizes.
 */
package app.bitset;

import static org.junit.Assert.*;

import org.junit.Test;

public class BitArrayTest {
    @Test
    public void bitsAndBytes() {
        BitArray bits = new BitArray();
        bits.addBits(0xA5, 8);
        // 0xA5 fills byte one and 3 in two bits adds 11, so 10 bits take 2 bytes and byte two is
        // 11 followed by six zero pads, 0xC0; the string prints a space before each group of 8
        // with X for a set bit.
        bits.addBits(3, 2);
        assertEquals(10, bits.getSize());
        assertEquals(2, bits.getSizeInBytes());
        byte[] bytes = new byte[2];
        bits.toByteArray(0, bytes, 0, 2);
        assertArrayEquals(new byte[] {(byte) 0xA5, (byte) 0xC0}, bytes);
        assertEquals(" X.X..X.X XX", bits.toString());
    }

    @Test
    public void growsClonesAndXors() {
        BitArray bits = new BitArray();
        bits.addBits(-1, 32);
        // 32 ones plus this bit make 33, crossing a 32-bit boundary; XOR with an equal copy clears
        // only the clone, so the clone shares no bits with the original.
        bits.addBit(true);
        BitArray copy = new BitArray();
        copy.addBitArray(bits);
        assertEquals(bits, copy);
        BitArray clone = bits.clone();
        clone.xorWith(copy);
        assertFalse(clone.getBit(32));
        assertTrue(bits.getBit(32));
        assertNotEquals(bits, clone);
    }

    @Test
    public void rejectsBadSizes() {
        BitArray bits = new BitArray();
        assertThrows(IllegalArgumentException.class, () -> bits.addBits(0, 33));
        bits.addBit(true);
        assertThrows(IllegalArgumentException.class, () -> bits.xorWith(new BitArray()));
    }
}
