/*
 * Grows an append-only sequence of bits packed 32 to an int, with bit i held at position i mod 32
 * of word i / 32. Bits can be read back one at a time, as big-endian bytes or as text. Every
 * append goes through addBit, which widens the word array when needed, so size always equals the
 * number of bits appended; xorWith, equals and hashCode work on whole words.
 */
package app.bitset;

import java.util.Arrays;

/**
 * A simple, fast array of bits, represented compactly by an array of ints internally.
 */
public final class BitArray implements Cloneable
{

    /**
     * Count of bits appended, which can be less than the words.length * 32 bits of capacity.
     */
    private int   size;
    private int[] words;

    public BitArray()
    {
        this.size = 0;
        // One word gives room for 32 bits before the first growth.
        this.words = new int[1];
    }

    BitArray(int[] words, int size)
    {
        // The array is kept as given, not copied, so the caller and this instance share the same
        // words.
        this.words = words;
        this.size = size;
    }

    private void ensureCapacity(int newSize)
    {
        // Grows only when the requested bit count exceeds capacity; the new array fits newSize
        // exactly (33 bits give 2 words), and the old words are copied to its front.
        if(newSize > words.length * 32)
        {
            int[] newBits = allocateWords(newSize);
            System.arraycopy(words, 0, newBits, 0, words.length);
            words = newBits;
        }
    }

    private static int[] allocateWords(int size)
    {
        // Rounds up to whole words: 1 to 32 bits need 1 word, and 33 need 2.
        return new int[(size + 31) / 32];
    }

    public void addBit(boolean bit)
    {
        int i = size;
        ensureCapacity(i + 1);
        if(bit)
        {
            // For a non-negative i, i & 0x1F equals i % 32, so bit 37 sets bit 5 of word 1.
            words[i / 32] |= 1 << (i & 0x1F);
        }
        ++size;
    }

    public void addBitArray(BitArray other)
    {
        int otherSize = other.size;
        // Growing once to the final size means the addBit calls below already find room.
        ensureCapacity(size + otherSize);
        for(int i = 0; i < otherSize; i++)
        {
            addBit(other.getBit(i));
        }
    }

    public void addBits(int value, int numBits)
    {
        if(numBits < 0 || numBits > 32)
        {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for(int numBitsLeft = numBits; numBitsLeft > 0; numBitsLeft--)
        {
            // Bits go in from most significant to least, so addBits(5, 3) appends 1, 0, 1.
            addBit(((value >> (numBitsLeft - 1)) & 0x01) == 1);
        }
    }

    @Override
    public BitArray clone()
    {
        // The word array is copied, so changing the clone leaves this instance untouched.
        return new BitArray(words.clone(), size);
    }

    @Override
    public boolean equals(Object o)
    {
        if(!(o instanceof BitArray))
        {
            return false;
        }
        BitArray other = (BitArray) o;
        // Both the bit count and every word must match, including words past size.
        return size == other.size && Arrays.equals(words, other.words);
    }

    public boolean getBit(int i)
    {
        // There is no check against size; an index past the word array throws
        // ArrayIndexOutOfBoundsException.
        return (words[i / 32] & (1 << (i & 0x1F))) != 0;
    }

    @Override
    public int hashCode()
    {
        return 31 * size + Arrays.hashCode(words);
    }

    public int getSize()
    {
        return size;
    }

    public int getSizeInBytes()
    {
        // Rounds up, so 9 bits take 2 bytes.
        return (size + 7) / 8;
    }

    /**
     * Reads numBytes * 8 bits from atBit and packs each group of 8 with the first bit in the high
     * position; after addBits(5, 3) on an empty array, one byte from bit 0 is 0xA0.
     */
    public void toByteArray(int atBit, byte[] array, int offset, int numBytes)
    {
        for(int i = 0; i < numBytes; i++)
        {
            int theByte = 0;
            for(int j = 0; j < 8; j++)
            {
                if(getBit(atBit))
                {
                    theByte |= 1 << (7 - j);
                }
                atBit++;
            }
            array[offset + i] = (byte) theByte;
        }
    }

    public void xorWith(BitArray w)
    {
        // Only the bit counts are compared; the loop then xors word by word over this array's
        // length.
        if(size != w.size)
            throw new IllegalArgumentException("Sizes don't match");
        for(int i = 0; i < words.length; i++)
        {
            words[i] = words[i] ^ w.words[i];
        }
    }

    @Override
    public String toString()
    {
        // Capacity is one char per bit plus one space for each group of eight.
        StringBuilder sb = new StringBuilder(size + size / 8 + 1);
        for(int i = 0; i < size; i++)
        {
            // A space starts each group of eight, so 10 set bits print as a space, eight X, a
            // space and two X.
            if((i & 0x07) == 0)
            {
                sb.append(' ');
            }
            sb.append(getBit(i) ? 'X' : '.');
        }
        return sb.toString();
    }
}
