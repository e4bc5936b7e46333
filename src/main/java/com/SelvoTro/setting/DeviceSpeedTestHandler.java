/*
 * Measures download throughput from the registered device by reading its /data/test resource over
 * HTTP and reporting progress to an IDeviceCheckView. getSpeed reads the device IP and port from
 * the shared registration singleton, fails at once when either is missing, and otherwise runs
 * downLoadFromUrl on a new thread. Results reach the view only through showInternetSpeed and
 * errorRecall, which run on that worker thread, so the view must move UI work to its own thread.
 */
package com.SelvoTro.setting;

import com.SelvoTro.dialog.devicecheck.IDeviceCheckView;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;
import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DeviceSpeedTestHandler {
	/**
	 * Codes passed to errorRecall: 2 for a missing address or an I/O failure, 3 when the
	 * measurement finishes or its time window runs out.
	 */
	static final int GETINTERNETSPEEDERROR = 2;
	static final int INTERNETTESTEND = 3;
	private IDeviceCheckView viewCallback; 
	
	DeviceSpeedTestHandler(IDeviceCheckView view)
	{
		this.viewCallback = view;
	}
	
	void getSpeed()
	{
		
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getSpeed()");
		String strIP = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getDeviceIP();
		int port = RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort();
		LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "getSpeed() 当前设备IP = " + strIP + " port = " + port);
		final  String appendUrl = "http://" + strIP + ":" + port +"/data/test";			
		// The URL is built before this check, but it is only used when both an IP and a nonzero
		// port exist.
		if(strIP == null || port == 0){
			viewCallback.errorRecall(GETINTERNETSPEEDERROR);
		}else{
			new Thread( 
				new Runnable(){
					public void run() {
						try {
							downLoadFromUrl(appendUrl);
						} catch (IOException e) {
							viewCallback.errorRecall(GETINTERNETSPEEDERROR);
							LogWD.writeMsg(e);
						}
					}     				
				}).start();
		}
	}
	
        private void downLoadFromUrl(String  urlStr) throws IOException {
        	LogWD.writeMsg(this, LogManagerWD.MODE_LOGIN, "downLoadFromUrl() urlStr = " + urlStr);
    		URL url = new URL(urlStr);
    		// The clock starts before the connection opens, so connect time counts toward the
    		// elapsed time behind every speed sample.
    		long startTime = System.currentTimeMillis(); //记录当前时间
    		HttpURLConnection conn =(HttpURLConnection)   url.openConnection(); 
    		conn.setConnectTimeout(3*1000);
    		conn.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)"); 
    		
            //得到输入流 
    		byte[] buffer = new byte[1024];
            int len;
            int fileLength =0;
            long currentTier = 0;
            long nextTier = 0;
            int internetSpeed = 0;
            InputStream inputStream = conn.getInputStream();
            try{
                while ((len = inputStream.read(buffer)) > 0) {
                	fileLength += len;
                	long downloadTime = System.currentTimeMillis() - startTime;              	
                	long timeInSeconds = downloadTime/1000;
                	// Elapsed time in 200 ms steps; a sample is reported only when the step
                	// advances, so at most once per step.
                	currentTier = downloadTime/200;
                	if (currentTier > nextTier) {
                		if (currentTier <= 0 || timeInSeconds <=0 || fileLength <=0) {
                			internetSpeed = 0;
                		}else if (currentTier > 0 && currentTier <= 50) {
                			// Bytes per second averaged since start, using whole seconds and
                			// integer division: 300,000 bytes after 1,450 ms gives step 7, 1
                			// second and a speed of 300,000; any sample within the first second
                			// reports 0.
                			internetSpeed = (int) (fileLength/timeInSeconds);
                		} else if(currentTier > 50) {
                			viewCallback.errorRecall(INTERNETTESTEND);
                			return ;
                		}
                		viewCallback.showInternetSpeed(internetSpeed);
                		nextTier = currentTier;
                	}
                }
                viewCallback.errorRecall(INTERNETTESTEND);
            }finally{
            	if (inputStream!=null) {
            		inputStream.close();	
            	}
            }     		
    	}
}
