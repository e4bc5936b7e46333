/*
 * Downloads files from a device over HTTP after a password check, and turns the response stream
 * into a saved file, a byte array or a scaled-down bitmap. The constructor builds the check URL
 * once, from the registered device IP and user. Each getHttpEntity call runs that check on a new
 * DefaultHttpClient and then sends the real GET on the same client, so cookies from the check
 * carry over. fileSize and writedSize hold progress for polling, and setDownloadTempStop ends a
 * running copy.
 */
package valsadex.UILogicHandleRelated.AudioPlayer.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import valsadex.BasicHandleRelated.common.utils.UtilTools;
import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpClientDao {
    private DefaultHttpClient httpclient = null;
     private HttpGet httpget;  
     private HttpResponse response;  
     private StringBuilder validUrl;
     private String loginIp=null;
     private File downfile;
     /**
      * fileSize is the content length from the last getHttpEntity call; writedSize is updated by
      * downloadFile only when isChange is set.
      */
     private long fileSize,writedSize;
     private boolean isChange;
     private boolean isDownloadTempStop;//是否退出（取消）应用 域下载
     
     
		/**
		 * 构建域登陆url
		 */
		private void validUrl(){
			// Reads the device and user from the registration singleton, so registration must be
			// finished before either constructor runs; loginIp is kept because getHttpEntity
			// prefixes it to relative paths.
			validUrl=new StringBuilder();
			loginIp="http://"+RegistDeviceUserInfoInStance.getInstance().
					getRegestDeviceUserInfo().
					getDeviceInfoBean().getDeviceIP();
			validUrl.append(loginIp);
			validUrl.append("/protocol.csp?fname=security&opt=pwdchk&name=");
			validUrl.append(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUname());
			validUrl.append("&pwd1=");
			validUrl.append(RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getUserInfoBean().getUPassword());
			validUrl.append("&function=set");
		}
		
		/**
		 * downloadFile checks this after each read, so setting it to true from another thread
		 * stops the copy and leaves a partial file.
		 */
		public void setDownloadTempStop(boolean isDownload){
			isDownloadTempStop=isDownload;
		}
		public boolean isDownloadTempStop(){
			return isDownloadTempStop;
		}
		
		public HttpClientDao(){
			validUrl();
		}
	    public HttpClientDao(Handler handler,boolean isChange){
			validUrl();
			this.isChange=isChange;
		}
	    
	    public String getUrl(){
	    	return validUrl.toString();
	    }
		public InputStream getHttpEntity(String strUrl,boolean isRelative) {
			// Holds the monitor for the whole login-then-fetch, because httpclient, httpget and
			// response are shared fields that a parallel call would overwrite.
			synchronized (HttpClientDao.this) {
				InputStream content=null;
				try {
					if(!httpLoginVaild()){
						return null;
					}
					if(httpclient!=null){
						CookieStore cookieStore=httpclient.getCookieStore();
						httpclient.setCookieStore(cookieStore);
						strUrl=UtilTools.strSpaceConversionTo20(strUrl);
						// With isRelative, a path such as 'music/x.mp3' becomes loginIp +
						// '/music/x.mp3'; otherwise strUrl must be a full URL.
						if(isRelative){
							httpget=new HttpGet(loginIp+"/"+strUrl);  
						}else{
							httpget=new HttpGet(strUrl);
						}
						response = httpclient.execute(httpget);  
						HttpEntity entity = response.getEntity();
						// HttpEntity reports a negative length when the server declares none, so
						// fileSize can be negative.
						fileSize = entity.getContentLength();
						// The caller owns this stream: readByte and getBitmap close it,
						// downloadFile does not.
						content = new BufferedInputStream(entity.getContent());  
						return content; 
					}
					return content;
				} catch (ClientProtocolException e) {
					LogWD.writeMsg(e);
				} catch (IOException e) {
					LogWD.writeMsg(e);
				}
		        return null;
			}
		};
		
			
		public void downloadFile(InputStream is,String filePath){
			// Copies the stream into filePath in 1024-byte reads, overwriting earlier content; an
			// IOException is logged and leaves whatever was written.
			BufferedOutputStream out = null;
			FileOutputStream fileOut = null;
			try {
				this.downfile=new File(filePath);
				if (!downfile.exists()) {
					downfile.createNewFile();
				}
				fileOut = new FileOutputStream(downfile);
				out = new BufferedOutputStream(fileOut, 1024);
				byte[] buffer = new byte[1024];
				int len = 0;
				int length = 0;
				while ((length = is.read(buffer, 0, 1024)) >= 0 && !isDownloadTempStop()) {
						// Only full 1024-byte reads advance progress, so reads of 1024, 1024 and
						// 500 bytes give writedSize 2048.
						if(isChange&&length == 1024){
							len++;
							setWritedSize((len * 1024));
						}
						out.write(buffer, 0, length);
				}
			} catch (IOException e) {
				LogWD.writeMsg(e);
			} finally {
				try {
					if(fileOut!=null){
						fileOut.flush();
					}
					if(out!=null){
						out.flush();
					}
					if(fileOut!=null){
						fileOut.close();
					}
					if(out!=null){
						out.close();
					}
				} catch (IOException e) {
					LogWD.writeMsg(e);
				}
			}
		}
		public byte[] readByte(InputStream is){
			// Reads up to 2*1024*256 = 524288 bytes, advancing i by each partial read; a longer
			// stream is cut at that size. A null stream gives null, and the stream is always
			// closed.
			byte[] buf = null;
			try {
				if(is!=null){
					int max=2*1024*256;
					buf=new byte[max];
					 for(int i=0;i<max;){
						 int read=is.read(buf, i, max-i);
						 if(read<0){
							 buf=Arrays.copyOf(buf, i);   // a shorter file: its own bytes, so its ID3v1 tag ends the array
							 break;
						 }
						 i+=read;
					 }  
				}
			} catch (IOException e) {
				LogWD.writeMsg(e);
			}finally{
				try {
					if(is!=null){
						is.close();
					}
				} catch (IOException e) {
					LogWD.writeMsg(e);
				}
			}
			return buf;
		}
		
		public Bitmap getBitmap(InputStream is){  
	        Bitmap bit=null;  
	        try {  
	            // inSampleSize 4 keeps a quarter of each side, so an 800x600 image decodes to
	            // 200x150, a sixteenth of the pixels.
	            BitmapFactory.Options ops=new BitmapFactory.Options();  
	            ops.inJustDecodeBounds = false;  
	            ops.inSampleSize = 4;  
	            bit=BitmapFactory.decodeStream(is,null,ops);  
	            is.close();
	        } catch (IllegalStateException e) {  
	        	LogWD.writeMsg(e);
	        } catch (IOException e){
	        	LogWD.writeMsg(e);
	        }  
	        return bit;  
	    } 
	    
		private boolean httpLoginVaild(){
			synchronized (HttpClientDao.this) {
				// Drops any earlier client and sends the check GET on a new one; a non-200 status
				// returns false, and a 200 body is only logged.
				httpclient=null;
				String strResult = null;
				try {
					httpclient = new DefaultHttpClient();
					httpget = new HttpGet(validUrl.toString());
					response = httpclient.execute(httpget);
					if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						strResult = EntityUtils.toString(response.getEntity());
						LogWD.writeMsg(this, LogManagerWD.MODE_GET_DATA, "strResult = "+strResult);
						return true;
					}else{
						return false;
					}
				} catch (Exception e) {
					LogWD.writeMsg(e);
				}
				return true;
			}
		}
		
		public DefaultHttpClient getHttpclient() {
			return httpclient;
		}
		
		public void setHttpclient(DefaultHttpClient httpclient) {
			this.httpclient = httpclient;
		}
		
		/**
		 * The next getHttpEntity builds a new client anyway, so shutting down only releases the
		 * current connections.
		 */
		public void httpShutdown(){
			if(httpclient!=null){
           	 	httpclient.getConnectionManager().shutdown();
			}
		}
		
		
		public void setFileSize(long fileSize){
			this.fileSize = fileSize;
		}
		public long getFileSize() {
			return fileSize;
		}
		public void setDownfile(File downFile) {
			this.downfile = downFile;
		}
		public File getDownfile() {
			return downfile;
		}
		public void setWritedSize(long writedSize) {
			this.writedSize = writedSize;
		}
		public long getWritedSize() {
			return writedSize;
		}
		
}
