/*
 * Runs as a thread that listens on a TCP port and starts one WorkerRunnable thread for each
 * accepted connection. run binds the port, reports the port actually bound to HttpserverInstanse,
 * then loops on accept until isLoop is cleared or the thread is interrupted. close, called from
 * another thread, clears the flag and closes the listening socket, so a blocked accept throws and
 * the loop ends. mapRunnables is handed to every worker as one shared map.
 */
package com.renvenix.httpserver.websocket;

import com.renvenix.httpserver.HttpserverInstanse;
import com.renvenix.logmanage.LogWD;
import com.renvenix.logmanage.LogManagerWD;

import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class WebHttpServer extends Thread {

	/**
	 * Starts as the constructor argument and is raised by 1000 if the first bind fails.
	 */
	private int port;
	//是否继续加载
	private volatile boolean isLoop = false;
	// 当前监听的服务端socket
	private volatile ServerSocket listenSocket;
	// 保存所有的客户端socket
	private Map<String, WorkerRunnable> mapRunnables = new HashMap<>();

	/**
	 * 初始化
	 * 
	 * @param port
	 * @param urlPath
	 */
	public WebHttpServer(int port, String urlPath) {
		this.port = port;
	}

	/**
	 * @return the mapRunnables
	 */
	public Map<String, WorkerRunnable> getMapRunnables() {
		return mapRunnables;
	}

	/**
	 * @param mapRunnables
	 *            the mapRunnables to set
	 */
	public void setMapRunnables(Map<String, WorkerRunnable> mapRunnables) {
		this.mapRunnables = mapRunnables;
	}

	/**
	 * 绑定端口并监听，为每个客户端连接启动处理线程
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run(){
		Socket clientSocket = null;
		ServerSocket serverSocket = null;

		try {

			LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "端口号开始绑定--- port: " + port);
			serverSocket = new ServerSocket(port);
		} catch (BindException e) {
			LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "端口号绑定失败--- port: " + port);
			// A busy port does not end the thread: the null socket sends run into the rebind loop
			// below.
			serverSocket = null;
		}catch (Exception e) {
			// Any other failure ends the thread without listening.
			isLoop = false;
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
				if (clientSocket != null) {
					clientSocket.close();
				}
			} catch (Exception ex) {
				// 忽略关闭异常
			}
			return;
		} catch (OutOfMemoryError er) {
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
				if (clientSocket != null) {
					clientSocket.close();
				}
			} catch (Exception ex) {
				// 忽略关闭异常
			}
			return;
		}

		try{
			//如果初始化连接失败，那么就增加端口号1000
            while (serverSocket == null || !serverSocket.isBound()) {
            	// For a busy 8080 this tries 9080. If that also fails, the constructor throws to
            	// the outer catch and the thread ends, so only one extra port is tried.
            	port = port + 1000;
                serverSocket =new ServerSocket(port);
                LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "端口号重新绑定--- port: " + port);
                if (serverSocket.isBound()) {
                    LogWD.writeMsg(this, LogManagerWD.MODE_COMMUNICATION_LIB, "端口号重新绑定成功--- port: " + port);
                    break;
                }
            }

            //设置httpserver的端口号
            HttpserverInstanse.getInstance().setPort(port);

			serverSocket.setReuseAddress(true);

			// Set only after binding, so close can reach the socket from another thread.
			listenSocket = serverSocket;
			isLoop = true;
			while (isLoop && !Thread.interrupted()) {
				// Blocks until a client connects; close() makes it throw, and the loop is left
				// through the outer catch.
				clientSocket = serverSocket.accept();
				try {
				//禁用Nagle算法，减少发送延迟
				if (!clientSocket.getTcpNoDelay()) {
		      	      clientSocket.setTcpNoDelay(true);
		      }
				//关闭连接时最多等待5秒发送剩余数据
				clientSocket.setSoLinger(true, 5);
				// 收发缓冲区大小均为256KB
				clientSocket.setSendBufferSize(256 * 1024);
				clientSocket.setReceiveBufferSize(256 * 1024);
				clientSocket.setKeepAlive(true);
				} catch (Exception e) {
					try {
						// A socket whose options cannot be set is dropped, and the loop goes on
						// accepting.
						clientSocket.close();
					} catch (Exception ex) {
						// 忽略关闭异常
					}
					continue;
				}
				
				// Each worker runs on its own thread and gets an empty message id and the shared
				// map.
				WorkerRunnable workerRunnable = new WorkerRunnable(clientSocket,"", mapRunnables);
				new Thread(workerRunnable).start();

				// 可释放内存
				 System.gc();
			}
		} catch (Exception e) {
			isLoop = false;
		} catch (OutOfMemoryError er) {
			// 内存不足时直接关闭
		} finally {
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
				if (clientSocket != null) {
					clientSocket.close();
				}
			} catch (Exception e) {
				// 忽略关闭异常
			}
		}
	}
	/**
	 * 停止监听并清空客户端记录
	 */
	public void close(){

		// Clearing the flag alone would not wake a blocked accept, so the listening socket is
		// closed as well.
		isLoop = false;
		ServerSocket ss = listenSocket;
		if (ss != null) {
			try {
				ss.close();
			} catch (Exception e) {
				// 忽略关闭异常
			}
		}
		for(int i = 0; i < mapRunnables.size(); i++) {
	        mapRunnables.clear();
	    }
	}
}
