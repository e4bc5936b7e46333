/*
 * Serves one accepted client socket on its own thread. run reads the request head plus any
 * declared body, then passes the text to progressSocket if it contains "event", and to
 * progressHttp otherwise. progressHttp asks the parser singleton for a task string, splits it into
 * fields, and hands them with a buffered output stream to the download, file-open or upload
 * handler, or writes the string back unchanged. Both run's failure path and progressHttp's normal
 * path end in close, which shuts the streams and the socket.
 */
package com.renvenix.httpserver.websocket;

import com.renvenix.httpserver.commandhandler.GetData2TaskInstence;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 客户端链接处理类
 *
 */
public class WorkerRunnable implements Runnable {

	/**
	 * Set by setLongConnection and reset to false by close.
	 */
	private boolean isLongConnectionRunning = false;
	// 保存所有的客户端socket
	private Map<String, WorkerRunnable> mapRunnables;
	//输出流
	private BufferedOutputStream writer = null;
	//客户端唯一socket
	private Socket socket = null;
	/**
	 * 客户消息
	 */
	private String messageId;
	/**
	 * 请求内容
	 */
	private InputStream ins;

	/**
	 * Only stores its arguments; streams are opened later inside run.
	 */
	public WorkerRunnable(Socket client, String messageId, Map<String, WorkerRunnable> mapRunnables) {
		this.socket = client;
		this.messageId = messageId;
		this.mapRunnables = mapRunnables;
	}

    /**
     * 处理客户端请求
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {

		try {
			ins = socket.getInputStream();

			byte[] requestBytes = null;
			//第一次解析http请求
			requestBytes = readRequset(ins);
			// ISO-8859-1 maps each byte to one char, so string offsets equal byte offsets.
			String requestString = new String(requestBytes, "ISO8859-1");

			//判断是socket连接还是http连接
			if (requestString.contains("event")) {
				progressSocket(requestString, requestBytes);
			} else {
				progressHttp(requestString, requestBytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Also reached by runtime errors from field parsing, such as a missing separator in
			// progressHttp.
			close();
		}
    }

	/**
	 * 读取请求数据：整个请求头及其Content-Length的请求体，最多256KB，上传的其余数据由上传处理接着读取
	 *
	 * @param ins
	 * @return
	 * @throws IOException 客户端未发完请求就关闭连接
	 */
	private byte[] readRequset(InputStream ins) throws IOException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		byte[] buffer = new byte[256 * 1024];
		long length = -1;
		// Reads until the head is complete and head plus body are held, capped at 256KB. Example:
		// the blank line at index 100 and Content-Length 50 give 154 bytes. A final read may
		// overshoot the target.
		while (length < 0 || request.size() < Math.min(length, buffer.length)) {
			int readlen = ins.read(buffer);
			if (readlen < 0) {
				throw new IOException("stream closed");
			}
			request.write(buffer, 0, readlen);
			// The whole accumulated data is decoded again on each pass.
			String head = request.toString("ISO8859-1");
			int headEnd = head.indexOf("\r\n\r\n");
			if (headEnd >= 0) {
				Matcher contentLength = Pattern.compile("(?i)\r\nContent-Length:\\s*(\\d+)").matcher(head.substring(0, headEnd));
				// The +4 counts the CRLFCRLF terminator, and a missing Content-Length counts as no
				// body.
				length = headEnd + 4 + (contentLength.find() ? Long.parseLong(contentLength.group(1)) : 0);
			}
		}
		return request.toByteArray();
	}

	/**
	 * 处理http请求
	 *
	 * @param requestString
	 * @throws IOException
	 */
	private void progressHttp(String requestString, byte[] requestBytes)
			throws IOException {
        String cookie = "";
        String path = "";
        String range = "";
        String time = "";
        String optType = "";
        // A null result skips every branch and goes straight to close.
        String taskId = HttpParserInstence.getInstance().getParserData(requestString);

		if (taskId != null) {
			if (taskId.startsWith("get")) {
				String taskFields[] = taskId.split(";%;");
				for (String field : taskFields) {
					// Fields are matched by substring in this order, so a field containing "path"
					// is treated as the path whatever its name.
					if (field.contains("path")) {
						path = field.split("%=")[1];
					}
					else if (field.contains("range")) {
						range = field.split("=")[1];
					}
					else if (field.contains("cookie")) {
						// An empty value or the "%cookie%" placeholder becomes empty, which makes
						// writeFile call openFile.
						if (field.split("=").length != 1) {
							cookie = field.split("=")[1];

							if ("%cookie%".equals(cookie)) {
								cookie = "";
							}
						} else {
							cookie = "";
						}
					}
				}
				// socket的输出流，可以向客户端send消息，客户端相应的inputStream可以接收。
                writer = new BufferedOutputStream(socket.getOutputStream());
				writeFile(path, range, cookie);
			} else if (taskId.startsWith("post")) {
				String taskFields[] = taskId.split(";%;");
				for (String field : taskFields) {
					if (field.contains("path")) {
						path = field.split("%=")[1];
					}
					else if (field.contains("time")) {
						time = field.split("=")[1];
					}
					else if (field.contains("optType")) {
						optType = field.split("=")[1];
					}
					else if (field.contains("cookie")) {
						cookie = field.split("=")[1];
					}
				}
				// socket的输出流，可以向客户端send消息，客户端相应的inputStream可以接收。
                writer = new BufferedOutputStream(socket.getOutputStream());
				// Receives the raw socket stream, so the handler can read upload bytes beyond
				// those already held in requestBytes.
				GetData2TaskInstence.getInstance().getUploadData(cookie, path, optType, time, writer, socket.getInputStream(), requestString, requestBytes);
			} else {
				writer = new BufferedOutputStream(socket.getOutputStream());
				// Any other task string is sent back as the response, encoded with the platform
				// default charset.
				writer.write(taskId.getBytes());
				writer.flush();
			}
		}

		close();
	}

	/**
	 * 发送数据,普通请求
	 */
	private void writeFile(String path, String range, String cookie) {
		// An empty cookie selects openFile; any other value goes through getDownloadData.
		if ("".equals(cookie)) {
			GetData2TaskInstence.getInstance().openFile(path, range, writer);
		} else {
			GetData2TaskInstence.getInstance().getDownloadData(cookie, path, range, writer);
		}
	}

	/**
	 * 处理socket通信
	 * @param requestString
	 * @param requestBytes
	 * @throws IOException
	 */
	private void progressSocket(String requestString, byte[] requestBytes)
			throws IOException {

	}

	/**
	 * 设置长连接运行标志
	 *
	 * @param isLongConnectionRunning
	 */
	public void setLongConnection(boolean isLongConnectionRunning) {
		this.isLongConnectionRunning = isLongConnectionRunning;

	}

	/**
	 * 关闭输入输出流和socket
	 */
	public void close() {
        isLongConnectionRunning = false;
        try {
            // Each resource is null-checked because close can run before writer or ins was
            // created.
            if (ins != null) {
            	ins.close();
            }
            if (writer != null) {
            	writer.close();
            }
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
        	e.printStackTrace();
        }
    }
}
