/*
 * Reads a resource archive into memory and serves its entries by name. The constructor opens the
 * resource and calls loadPack. loadPack reads a 12-byte header, then an info table that
 * getPackInfo splits into names, sizes and offsets, then one block holding all entry contents back
 * to back. Lookups go through getIndex, after which loadImage, loadString and getBytes slice data
 * at offStart with fileSize. getBytes also passes entries headed by F_PACK_MAGIC through the LZSS
 * decoder undate.
 */
package com.fendalio.yzsw;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

import org.meteoroid.core123.DeviceManager;

public class Pack
{
	public int		offStart[];
	public byte		data[];
	
	private int		size;
	private int     infoBytes;
	private byte	fileNameByte[][];
	private short	fileSize[];
	private int		fileCount;
	
	private final static int HEAD_SIZE=12;
	
	public boolean isHave;
	
	public static final byte[] F_PACK_MAGIC = new byte[] { 10, 11, 12, 33 };
	public static final byte[] F_NOPACK_MAGIC = new byte[] { 10, 11, 12, 46 };
	
	
	public Pack( String PackName)
	{
		// Every failure is swallowed, including a missing resource (where pack is null and close
		// throws), and leaves isHave false with the tables unset.
		try
		{
			InputStream pack = DeviceManager.device
					.getResourceAsStream(PackName);
			loadPack( pack );
			pack.close();
		} catch (Exception e)
		{
			
		}
	}
	
	/**
	 * Header is three 4-byte ints: total size, info table length and entry count (HEAD_SIZE 12).
	 * Example: size 1000 with infoBytes 100 leaves 888 data bytes. Each part is read in full, however
	 * few bytes one read of the stream returns; a stream that ends early leaves isHave false.
	 */
	public void loadPack( InputStream is)
	{
		if (is != null)
		{
			try
			{
				DataInputStream in = new DataInputStream(is);
				byte[] tt = new byte[4];
				in.readFully(tt);
				size = Game.byteToInt(tt);
				in.readFully(tt);
				infoBytes=Game.byteToInt(tt);
				in.readFully(tt);
				fileCount=Game.byteToInt(tt);

				byte [] info = new byte [infoBytes];
				in.readFully(info);
				
				// fileCount must already be read here, because getPackInfo sizes its tables from
				// it.
				getPackInfo(info);

				// Offsets from getPackInfo count from the start of this block, so the header and
				// info table are not part of it.
				data = new byte[size - infoBytes-HEAD_SIZE];
				in.readFully(data);
				
				// This flag is set only after every part has been read, so a partial load leaves
				// it false.
				isHave = true;
				
			} catch (IOException e)
			{
				isHave=false;
				System.out.println("readData Error!");
			}
		}
	}
	
	public void free(){
		// All lookups index offStart and fileNameByte, so none may run after this call unless
		// loadPack runs again.
		fileNameByte=null;
		fileSize=null;
		offStart=null;
		data=null;
		System.gc();
	}
	
	/**
	 * Returns null when the name is not found or the bytes do not decode as an image. The entry is
	 * read as stored, without the magic check that getBytes makes.
	 */
	public Image loadImage ( String  ImageName ){
		Image image=null;
		int index= getIndex(ImageName);
		if(index!=-1)
			try{
				image=Image.createImage(data, offStart[index], fileSize[index]);
			}catch (Exception e) {
			e.printStackTrace();
			}
		return image;
		
	}
	
	
	/**
	 * Returns null for an unknown name. Otherwise the text goes through toUTF, which drops its
	 * first char.
	 */
	public String  loadString ( String  FileName ){
		int index= getIndex(FileName);
		if(index==-1) 
			return null;
		return toUTF(data, offStart[index], fileSize[index]);
	}
	
	/**
	 * Returns null when getBytes throws, for example for a name that getIndex cannot find.
	 */
	public InputStream getInputStream(String FileName){
		ByteArrayInputStream in =null;
		try
		{
			in = new ByteArrayInputStream(getBytes(FileName));
		}catch (Exception e) {
		}
		return in;
	}
	
	public byte[] getBytes(String FileName){
		
		int index= getIndex(FileName);
		// The entry is copied out of the shared block, so decoding never touches data.
		byte [] bs = new byte[fileSize[index]];
		System.arraycopy(data, offStart[index], bs, 0, bs.length);
		
		boolean is_binary = false;
		ByteArrayInputStream in = new ByteArrayInputStream( bs );
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			// entries starting with the packed magic are compressed, all others are returned raw
			byte[] b = new byte[4];
			in.read( b );

			for ( int i = b.length - 1 - 1; i >= 0; i-- )
				if ( b[i] != F_PACK_MAGIC[i] )
					is_binary = true;

			if ( !is_binary
					&& b[b.length - 1] != F_PACK_MAGIC[b.length - 1] ) {
				if ( b[b.length - 1] == F_NOPACK_MAGIC[b.length - 1] ) {
					is_binary = true;
				} else {
					is_binary = true;
				}
			}
			if ( is_binary )
				return bs;

			// The stream already sits past the four magic bytes, so undate decodes only the
			// payload that follows them.
			undate(in, out, 0, 1);
			bs = out.toByteArray();
			
		} catch (Exception e) {
		}
		
		return bs;
	}
	
	// LZSS decompression of the remaining input into out; returns the byte count or -1
	public final int undate(ByteArrayInputStream in,ByteArrayOutputStream out
			,int orig, int undicsize) {
        int bufSize = 4096;
        int maxMatch = 18;
        int threshold = 2 ;

        int i1 = 0;
        int r = 0;
        int flags = 0;
        int c = 0;
        int k = 0, len = 0, mmi = 0;
        byte text_buf[] = new byte[bufSize + maxMatch - 1];
        int count = 0;
        i1 = 0;
        if (i1 == 0) {
            // Writing starts at window position 4078 (4096 - 18). Window bytes not yet written are
            // zero, so early references read zeros.
            r = bufSize - maxMatch;
            flags = 0;
        }
        for (;;) {
            // While i1 is 2, a back-reference is copied one byte per pass, and each copied byte is
            // also written back into the window.
            if (i1 == 2 && mmi <= len) {
                c = text_buf[k + mmi & (bufSize - 1)];
                text_buf[r++] = (byte)c;
                out.write(c);
                orig++;
                r &= bufSize - 1;
                mmi++;
                count++;

                continue;
            }
            flags >>>= 1;
            if ((flags & 256) == 0) {
                {
					c = in.read();
                }
                if (c == -1) {
                    break;
                }
                // OR-ing in 0xFF00 keeps bit 8 set until eight shifts have used up the flag bits,
                // and only then is the next flag byte read.
                flags = c | 65280;
            }
            // A set flag bit means one literal byte. A clear bit means a two-byte reference into
            // the window.
            if ((flags & 1) == 1) {
                {
					c = in.read();
                }
                if (c == -1) {
                    break;
                }
                text_buf[r++] = (byte)c;
                r &= bufSize - 1;
                out.write(c);
                orig++;
                count++;
                i1 = 1;
            } else {
                {
					k = in.read();
                }
                if (k == -1) {
                    break;
                }
                {
					len = in.read();
                }
                if (len == -1) {
                    break;
                }
                // For reference bytes 0x34 0x52, the position is 0x34 | 0x50 << 4 = 0x534 and len
                // is 2 + 2 = 4. The copy loop runs mmi from 0 to len, so 5 bytes are emitted, and
                // copies range from 3 to 18 bytes.
                k |= ((len & 240) << 4);

                len = (len & 0xf) + threshold;

                mmi = 0;
                i1 = 2;
            }
        }

        // Input that yields no output is reported as -1 rather than 0.
        if (count == 0) {
            count = -1;
        }
        return count;
    }
	
	/**
	 * This is a linear search in table order, so among duplicate names the first one wins. The
	 * name is trimmed, and compareFileName ignores its first byte, so a request for "/a.png"
	 * matches a stored "a.png".
	 */
	public int getIndex(String FileName){
		byte[] FileByte=FileName.trim().getBytes();
		for(int i=0;i<offStart.length;i++){
			if(compareFileName(i, FileByte)){
			   return i;
			}
		}
		return -1;
	}
	
	private boolean compareFileName(int index,byte [] FileByte){
		if(FileByte.length-1==fileNameByte[index].length){
			for(int i=1;i<FileByte.length;i++){
               if(FileByte[i]!=fileNameByte[index][i-1]){
            	   return false;
               }
			}
		}else{
			return false;
		}
		return true;
	}
	
	
	/**
	 * Entries are separated by 0x0d, and each holds a 4-byte big-endian size followed by the name
	 * bytes. For example, 00 00 01 00 'a' '.' 'p' 'n' 'g' 0x0d gives size 256 and name "a.png".
	 * Offsets are running sums of the sizes, in table order.
	 */
	private void getPackInfo(byte[] info) {
		int begin = 0;
		int n = 0;
		fileNameByte = new byte[fileCount][];
		int f_offstart=0;
		offStart=new int[fileCount];
		fileSize=new short[fileCount];
		
		for (int i = 0; i < info.length; i++) {
			if (info[i] == 0x0d || i == info.length - 1) {
				if (i - begin - 4 > 0) {
					// Only the low 16 bits survive the cast to short.
					fileSize[n] = (short)(info[begin]<<24 | info[begin+1]<<16 | info[begin+2]<<8 | (info[begin+3]) & 0xFF) ;
					offStart[n]=f_offstart;
					f_offstart+=fileSize[n];
					int fl = i - begin - 4;
					fileNameByte[n] = new byte[fl];
					for (int j = 0; j < fl; j++) {
						fileNameByte[n][j] = info[begin + 4 + j];
					}
					begin = i + 1;
					n++;
				}
			}
		}
		
	}
	
	
	/**
	 * Decodes 1-, 2- and 3-byte UTF-8 forms. A sequence cut off by the buffer end stops decoding.
	 * The first decoded char (the text's byte order mark) is left out of the result.
	 */
	public static String toUTF(byte[] serverData, int off, int len) {
		int i = 0, c1 = -1, c2 = -1, c3 = -1, j = 0;
		// A buffer twice the input length is always enough, since each input byte yields at most
		// one char.
		char[] infoStr = new char[len * 2];
		while (i < len) {
			try {
				if ((serverData[i + off] & 0x80) != 0) {
					// Only bit 0x20 separates 3-byte from 2-byte leads. For example, E4 B8 AD
					// gives 0x4000 + 0xE00 + 0x2D = 0x4E2D.
					if ((serverData[i + off] & 0x20) != 0) {
						c1 = (serverData[i + off] & 0x0F) << 12;
						c2 = (serverData[i + 1 + off] & 0x3F) << 6;
						c3 = (serverData[i + 2 + off] & 0x3F);
						infoStr[j++] = (char) (c1 + c2 + c3);
						i += 3;
					} else {
						c1 = (serverData[i + off] & 0x1f) << 6;
						c2 = (serverData[i + 1 + off] & 0x3F);
						infoStr[j++] = (char) (c1 + c2);
						i += 2;
					}
				} else {
					infoStr[j++] = (char) serverData[i + off];
					i += 1;
				}
			} catch (Exception e) {
				break;
			}
		}
		return j == 0 ? "" : new String(infoStr, 1, j - 1);
	}
	
	
	
	
}
