/*
 * Captures a rectangle of the rendered GL frame as JPEG bytes and saves it to the share file when
 * storage allows. capture records the rectangle and the callback, then sets a pending flag. The
 * next onManagedDraw reads the pixels, converts them to a Bitmap, scales it and compresses it. It
 * hands the bytes and the file path to the callback, then clears the flag and the callback, so
 * each request fires once. An empty path passed to the callback means no file was written.
 */
package com.nordelio.games.common.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;

import com.nordelio.games.common.CommonConst;
import com.nordelio.games.common.store.data.TablePath;
import com.nordelio.games.common.store.io.Utils;
import com.nordelio.games.res.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.StreamUtils;

public class ScreenCaptureEntity extends Entity {

	private boolean mScreenCapturePending = false;
	private IScreenCaptureCallback mScreenCaptureCallback;
	private int mWidth;
	private int mHeight;
	private int mX ;
	private int mY ;
	
	public byte[] mScreenPicData;
	
	public String mFilePath;
	
	public interface IScreenCaptureCallback {
		public void onScreenCaptured(byte[] pData,String pFilnePath);
	}

	@Override
	public void reset() {}

	public void capture(int pX, int pY, final int pWidth, final int pHeight, final IScreenCaptureCallback pScreenCaptureCallback) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mX = pX;
		this.mY = pY;

		// The path is relative; saveCapture resolves it under the external storage directory.
		mFilePath = TablePath.T_SHARE_PATH + TablePath.T_SHARE_FILE_NAME;
		
		//创建分享目录
		try
		{
			if(Const.enableSDCard)
			{
				Utils.createDir(TablePath.T_SHARE_PATH);
			}
		}catch(Exception ex)
		{
			// A failed directory creation clears the path, so saveCapture skips the file write.
			mFilePath = "";
		}
		
		mScreenCaptureCallback = pScreenCaptureCallback;
		// Nothing is read here; the pixels are read during the next onManagedDraw, which has the
		// GL10 handle.
		this.mScreenCapturePending = true;
	}

	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		
		if(mScreenCapturePending) 
		{
			mScreenPicData = saveCapture(this.mWidth, this.mHeight, pGL);
			// If saveCapture failed, the callback gets null data and an empty path.
			this.mScreenCaptureCallback.onScreenCaptured(mScreenPicData, mFilePath);
			this.mScreenCapturePending = false;
			this.mScreenCaptureCallback = null;
		}
	}
	
	private Bitmap capture(final int pX, final int pY, final int pWidth, final int pHeight, final GL10 pGL) 
	{

	    // Reads from row 0 up to pY plus pHeight, so the buffer holds rows below the region too;
	    // only the pHeight rows from pY on are converted.
	    int pixels[]=new int[(pY + pHeight)*pWidth];
	    int flipped[]=new int[pWidth*pHeight];
	
	    IntBuffer buffer=IntBuffer.wrap(pixels);
	    
	    buffer.position(0);
	    
	    // The read starts at column pX but at row 0, which is why rows are offset by pY when they
	    // are indexed below.
	    pGL.glReadPixels(pX, 0, pWidth, (pY + pHeight), GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);	    
	    
	    // RGBA转为ARGB并上下翻转
	    for(int i=0, k=0; i<pHeight; i++, k++)
	    {    
	    	for(int j=0; j<pWidth; j++)
	        {
	    		// Bits 16–23 and bits 0–7 swap places while alpha and green stay: 0xFF112233
	    		// becomes 0xFF332211.
	    		int pix=pixels[(i+pY)*pWidth+j];
	    		int blue=(pix>>16)&0xff;
	    		int red=(pix<<16)&0x00ff0000;
	    		int argb=(pix&0xff00ff00) | red | blue;
	    		// GL rows start at the bottom, so source row i lands in row pHeight-1-i. With
	    		// pHeight 3, row 0 goes to row 2.
	    		flipped[(pHeight-k-1)*pWidth+j]=argb;
	        }    
	    } 
		
        Bitmap bmp = Bitmap.createBitmap(flipped, pWidth, pHeight, Bitmap.Config.ARGB_8888);
        
        bmp = scaleBitMap(bmp,pWidth,pHeight); 
        
        return bmp;
	}
	
	
	public Bitmap scaleBitMap(Bitmap pBitmap, int pWidth, int pHeight)
	{
		boolean enableSacle = false;
		int capture_height = CommonConst.CAMERA_MAX_HEIGHT_PORTAIT;
		int capture_width  = CommonConst.CAMERA_MAX_WIDTH_PORTAIT;

		// The factors are the ratio of the portrait maximum to the real camera size. They are
		// applied only when the real height exceeds that maximum; otherwise the input Bitmap is
		// returned unchanged.
		float scaley = capture_height/CommonConst.Camera_Real_Hight;
		float scalex = capture_width/CommonConst.Camera_Real_Width;
		
		enableSacle = (capture_height < CommonConst.Camera_Real_Hight);
		
		Bitmap newbm = pBitmap;
		
		if(enableSacle)
		{
			Matrix matrix=new Matrix();
			matrix.postScale(scalex, scaley);
			newbm=Bitmap.createBitmap(pBitmap, 0, 0, pWidth, pHeight, matrix, true);
		}
		
		return newbm;
	}
	

	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {}
	

	private byte[] saveCapture(final int pWidth, final int pHeight, final GL10 pGL)
	{
		// Uses the origin stored by capture, since the draw hook passes only the size.
		return saveCapture(mX, mY, pWidth, pHeight, pGL);
	}
	
	private byte[] saveCapture(final int pX, final int pY, final int pWidth, final int pHeight, final GL10 pGL) {
		
        Bitmap bmp = capture(pX, pY, pWidth, pHeight, pGL);
        
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        
        byte[] screenPicData = null;
        
        
        try {
                // 将图像数据压缩
                bmp.compress(Bitmap.CompressFormat.JPEG, 40, bos);
                
                //变成Byte数组
                screenPicData = bos.toByteArray();
                   
                //存文件
                if(Const.enableSDCard && 
                   mFilePath != null && 
                   !mFilePath.equals(""))
                {
	                File file = new File(Environment.getExternalStorageDirectory(),mFilePath);
	                OutputStream outputStream = new FileOutputStream(file, false);
	                try {
	                	bos.writeTo(outputStream);
	                } finally {
	                	StreamUtils.closeStream(outputStream);
	                }
                }
                else
                {
                	// Clearing the path tells the callback that no file exists.
                	mFilePath = "";
                }
        } catch (Exception e) {
                Debug.e("Error read the Bitmap data.", e);
                // no file was written
                mFilePath = "";
        } finally {
        	if(bos != null) StreamUtils.closeStream(bos);
        	// The Bitmap is recycled here, so only the byte array outlives this method.
        	if(bmp != null) bmp.recycle();
        	
        	//绘制后强制GC资源
        	System.gc();
        }
        return screenPicData;
	}
	
}
