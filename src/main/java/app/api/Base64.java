/*
 * Converts between bytes and standard Base64 text, with '+' and '/' as the last two digits and '='
 * as padding, using two lookup tables built once in the static block. encodeTable maps 6-bit
 * values to characters, and decodeTable maps ASCII codes back, holding -1 for characters outside
 * the alphabet. encode turns each three input bytes into four output characters. decode strips
 * trailing '=' first and then reverses that split.
 */
package app.api;

public class Base64 
{
    public static final char encodeTable[] = new char[64];
    /**
     * 128 entries cover ASCII, and decode rejects characters above 127 before indexing.
     */
    public static final byte decodeTable[] = new byte[128];
    
    static
    {
        int i;
        char o = 0;
        char c;
        
        for(c = 'A'; c <= 'Z'; o++)
        {
        	encodeTable[o] = c;
        	c = (char) (c + 1);
        }
        
        for(c = 'a'; c <= 'z'; o++)
        {
        	encodeTable[o] = c;
        	c = (char) (c + 1);
        }
        
        for(c = '0'; c <= '9'; o++)
        {
        	encodeTable[o] = c;
        	c = (char) (c + 1);
        }
        
        encodeTable[o++] = '+';
        encodeTable[o++] = '/';
        
        // Every entry starts at -1, so any character the next loop does not write is treated as
        // illegal.
        for(i = 0; i < decodeTable.length; i++)
        	decodeTable[i] = -1;
        
        for(i = 0; i < 64; i++)
        	decodeTable[encodeTable[i]] = (byte) i;
    }
    
    public static String encode(byte data[])
    {
    	int dataIn = 0;
    	int o = 0;
    	int dataLength = data.length;
    	int workLength = ((dataLength + 2) / 3) * 4;
    	char work[] = new char[workLength];
    	// This is the number of characters that carry real data. For 1 input byte it is (4 + 2) /
    	// 3 = 2, giving "xx==", and for 2 bytes it is 3, giving one '='.
    	int maxOffset = (dataLength * 4 + 2) / 3;
    	
        while(dataIn < dataLength)
        {
            int in0 = data[dataIn++] & 0xff;
            // Missing trailing bytes count as zero, so the last group can still be split into four
            // 6-bit values.
            int in1 = dataIn < dataLength ? data[dataIn++] & 0xff : 0;
            int in2 = dataIn < dataLength ? data[dataIn++] & 0xff : 0;
            int d0 = in0 >>> 2;
            int d1 = ((in0 & 3) << 4) | (in1 >>> 4);
            int d2 = ((in1 & 15) << 2) | (in2 >>> 6);
            int d3 = in2 & 63;
            work[o++] = encodeTable[d0];
            work[o++] = encodeTable[d1];
            // positions past the real data length are padded with '='
            work[o] = o < maxOffset ? encodeTable[d2] : '=';
            o++;
            work[o] = o < maxOffset ? encodeTable[d3] : '=';
            o++;
        }
        
        return new String(work);
    }
    
    public static byte[] decode(String encoded)
    {
        char data[] = encoded.toCharArray();
        
    	int workStart = 0;
    	int workLength = data.length;
    	
        if(workLength % 4 != 0)
        {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        }
        
        // Trailing '=' are dropped from the count; an '=' anywhere else maps to -1 and is rejected
        // below.
        do
        {
            if(workLength <= 0 || data[(workStart + workLength) - 1] != '=')
                break;
            
            workLength--;
        } while(true);
        
        // For "TQ==", two characters remain and 2 * 3 / 4 = 1 output byte.
        int outputLength = (workLength * 3) / 4;
        byte output[] = new byte[outputLength];
        int o = 0;
        workLength += workStart;
        
        while(workStart < workLength) 
        {
            char d0 = data[workStart++];
            char d1 = data[workStart++];
            // Characters dropped as padding are read as 'A', which decodes to zero.
            char d2 = workStart < workLength ? data[workStart++] : 'A';
            char d3 = workStart < workLength ? data[workStart++] : 'A';
            
            if(d0 > 127 || d1 > 127 || d2 > 127 || d3 > 127)
            {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            
            int in0 = decodeTable[d0];
            int in1 = decodeTable[d1];
            int in2 = decodeTable[d2];
            int in3 = decodeTable[d3];
            
            if(in0 < 0 || in1 < 0 || in2 < 0 || in3 < 0)
            {
                throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
            }
            
            d0 = (char) ((in0 << 2) | (in1 >>> 4));
            d1 = (char) (((in1 & 15) << 4) | (in2 >>> 2));
            d2 = (char) (((in2 & 3) << 6) | in3);
            output[o++] = (byte) d0;
            
            // Bytes beyond outputLength come only from padding and are discarded.
            if(o < output.length)
            {
            	output[o++] = (byte) d1;
            }
            
            if(o < output.length)
            {
            	output[o++] = (byte) d2;
            }
        } 
        
        return output;
    }
}
