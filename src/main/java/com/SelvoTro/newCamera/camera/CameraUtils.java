/*
 * Offers two camera helpers: building a short list of picture sizes to show the user, and saving a
 * captured JPEG to a file after rotating it. getSupportPx reads the camera's parameters, and tries
 * to cover four target resolutions with exact or nearest matches. savePicToLoacl works out a
 * rotation from the sensor facing and orientation plus the display rotation from getPreviewDegree,
 * then re-encodes the bitmap. The methods share no state.
 */
package com.SelvoTro.newCamera.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

import valsadex.BasicHandleRelated.logmanage.LogWD;
import valsadex.BasicHandleRelated.logmanage.LogManagerWD;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 调取摄像头
 */

public class CameraUtils {


    /**
     * 获取相机支持的清晰度
     *
     * @param camera
     * @return
     */
    public static List<Size> getSupportPx(Camera camera) {
        Camera.Parameters mParameters = camera.getParameters();
        // Preview sizes are only logged; the result is built from the picture sizes read below.
        List<Camera.Size> pictures =mParameters.getSupportedPreviewSizes();
        List<Size> supportPxs =new ArrayList<Size>();

        // theoryPxs holds the four target resolutions; disablePxs collects the targets that the
        // device does not list exactly.
        List<Size>  theoryPxs =new ArrayList<Size>();
        List<Size>  disablePxs =new ArrayList<Size>();
        theoryPxs.add(new Size(640,480));//480*640 分辨率
        theoryPxs.add(new Size(1280,720));//720*1280 分辨率
        theoryPxs.add(new Size(1920,1080));//1080P分辨率
        theoryPxs.add(new Size(3840,2160));

        for(Camera.Size size:pictures){
            Log.d("清晰度","预览清晰度---------[width="+size.width+",height="+size.height+"]");
        }

        List<Camera.Size> sizes =mParameters.getSupportedPictureSizes();
        // With four or fewer picture sizes, every reported size is returned in the device's own
        // order, with no matching and no sorting.
        if(sizes.size()<=4){
            for(int i=0;i<sizes.size();i++){
                int setWidth = sizes.get(i).width;
                int setHeight = sizes.get(i).height;
                supportPxs.add(new Size(setWidth, setHeight));
            }
            return supportPxs;
        }
        // a[i] is the pixel area of sizes[i], used below to find the nearest size for an unmatched
        // target.
        int[] a=new int[sizes.size()];
        for(int i=0;i<sizes.size();i++){
            Camera.Size size = sizes.get(i);
            LogWD.writeMsg(camera, LogManagerWD.MODE_VIDEO,"照片清晰度---------[width="+size.width+",height="+size.height+"]");
            a[i]=size.width*size.height;
            if(size.width==640&&size.height==480){//4:3
                supportPxs.add(new Size(640, 480));
            }else if(size.width==1280&&size.height==720){
                supportPxs.add(new Size(1280, 720));
            }else if(size.width==1920&&size.height==1080){
                supportPxs.add(new Size(1920, 1080));
            }else if(size.width==3840&&size.height==2160){
                supportPxs.add(new Size(3840, 2160));
            }

        }

        if(supportPxs.size()!=0){

            // Comparing widths alone is enough here, because supportPxs only holds exact copies of
            // the four targets, whose widths all differ.
            for(int j=0;j<theoryPxs.size();j++){//判断理论清晰度是否匹配，没有匹配的求相近匹配
                boolean isMatche =false;
                int theoryPx = theoryPxs.get(j).width;
                for(int i=0;i< supportPxs.size();i++){
                    int currentPx= supportPxs.get(i).width;
                    if(theoryPx==currentPx){
                        isMatche =true;
                    }
                }
                if(!isMatche){
                    disablePxs.add(theoryPxs.get(j));
                }

            }
            for(int i=0;i<disablePxs.size();i++){
                Log.d("清晰度","不支持的清晰度---------[width="+disablePxs.get(i).width+",height="+disablePxs.get(i).height+"]");
            }

            // For each unmatched target, the device size with the closest pixel area is chosen.
            // Example: target 1920x1080 = 2,073,600; 2048x1536 differs by 1,072,128 and 1600x1200
            // by 153,600, so 1600x1200 is picked.
            for(int j=0;j<disablePxs.size();j++){
                Size theorySize= disablePxs.get(j);
                int theoryPx = theorySize.height*theorySize.width;
                //求绝对值
                int abs[] = new int[a.length];
                for(int k=0;k<abs.length;k++){
                    abs[k] = Math.abs(theoryPx-a[k]);
                }
                int min = abs[0];
                int position=0;
                //求最小值
                for(int i=0;i<abs.length;i++){
                    // Using >= means that on a tie the later index wins. Two targets can resolve
                    // to the same device size, so the list can hold the same size twice.
                    if(min>=abs[i]){
                        min = abs[i];
                        position=i;
                    }
                }

                Camera.Size obtainedPx = sizes.get(position);
                Log.d("清晰度",min+"--------------------匹配分辨率位置："+position+"--[width="+obtainedPx.width+",height="+obtainedPx.height+"]");
                supportPxs.add(new Size(obtainedPx.width, obtainedPx.height));
            }
        }else{

            // If none of the targets match exactly, the list takes the first device size and the
            // last three. The return at the size check above guarantees more than four entries, so
            // these four indices are distinct.
            int a1= sizes.size();
            Camera.Size obtainedPx = sizes.get(0);
            supportPxs.add(new Size(obtainedPx.width, obtainedPx.height));
            Camera.Size obtainedPx1 = sizes.get(a1-3);
            supportPxs.add(new Size(obtainedPx1.width, obtainedPx1.height));
            Camera.Size obtainedPx2 = sizes.get(a1-2);
            supportPxs.add(new Size(obtainedPx2.width, obtainedPx2.height));
            Camera.Size obtainedPx3= sizes.get(a1-1);
            supportPxs.add(new Size(obtainedPx3.width, obtainedPx3.height));


        }
        // The final order comes from Size's own compareTo.
        Collections.sort(supportPxs);
        for(Size size:supportPxs){
            Log.d("清晰度","--------------------匹配分辨率："+"-[width="+size.width+",height="+size.height+"]");
        }
        return supportPxs;

    }

    /**
     * Returns true once the rotated JPEG is written at quality 100. Any exception, including an
     * undecodable byte array (decodeByteArray returns null), is caught and gives false. Opening
     * the stream first creates or truncates the file at path.
     */
    public static boolean savePicToLoacl(Context act, byte[] data, String path, int id) {
        //用来存放将要保存成的文件
        File des = new File(path);
        try {
            //设置文件流
            FileOutputStream output = new FileOutputStream(des);


            // 照片旋转功能
            Matrix matrix = new Matrix();

            Camera.CameraInfo info = new Camera.CameraInfo();   //    用来获取摄像头信息
            Camera.getCameraInfo(id, info); //    获取某个相机的信息



            int setRotation = 0;

            int displayOrientation = getPreviewDegree(act);

            // Front camera example: orientation 270, display 0 gives (360 - 270) % 360 = 90. Back
            // camera example: orientation 90, display 0 gives (90 - 0 + 360) % 360 = 90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                setRotation = (360 - ((info.orientation + displayOrientation) % 360)) % 360;
            } else {
                setRotation = (info.orientation - displayOrientation + 360) % 360;
            }

            matrix.setRotate(setRotation);

            // Camera id 0 ignores the computed value and always rotates by 90. Other ids map 0 to
            // -180, 90 to -90, 180 to 0 and 270 to 90, then mirror horizontally. Any other value
            // keeps the computed rotation.
            if (id == 0) {
                // 写固定值90度
                matrix.setRotate(90);
            } else {
                if (setRotation == 0) {
                    matrix.setRotate(-180);
                } else if (setRotation == 90) {
                    matrix.setRotate(-90);
                } else if (setRotation == 180) {
                    matrix.setRotate(0);
                } else if (setRotation == 270) {
                    matrix.setRotate(90);
                }

                matrix.postScale(-1, 1);
            }

            //将字节数组解码为位图
            Bitmap sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // 创建了一张旋转了angle 度数之后的bitmap 新图片
            Bitmap finalBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), matrix, false);

            //将原始文件转换后保存到我们指定的文件中
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            //清空文件流缓冲区
            output.flush();
            //关闭文件流
            output.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    //判断旋转角度并返回
    private static int getPreviewDegree(Context act) {
        // Returns 0 for any rotation value not listed below.
        int degree = 0;
        // 获取手机的旋转角度
        int rotation = ((WindowManager) act.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;

            case Surface.ROTATION_90:
                degree = 90;
                break;

            case Surface.ROTATION_180:
                // ROTATION_180 maps to 270 and ROTATION_270 maps to 180, and these are the values
                // the rotation formulas in savePicToLoacl receive.
                degree = 270;
                break;

            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;

    }

}
