/*
 * Builds a shareable PDF report from on-screen views. makeRecordReport draws each view to a bitmap
 * at a fixed pixel size, then has saveBitmap2Pdf write the bitmaps as images in an A4 iText
 * document. It finally posts a FileProvider content Uri for the file to the caller's Handler with
 * what = SHARE_TYPE_NET. addImage stores each image in the shared static image field, which later
 * calls overwrite.
 */
package com.evvelor.smartbp.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.FileProvider;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.evvelor.smartbp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReportUtil {

    /**
     * These sizes are in pixels and are used as exact measure specs when views are drawn to
     * bitmaps.
     */
    public static final int A4_WIDTH = 1260; //A4纸宽度
    public static final int A4_HEIGHT = 1782; //A4纸高度
    public static final int GRAPH_HEIGHT = 650; //曲线高度
    private static final int GRAPH_WIDTH = 1050; //生成pdf文件时候曲线截图的宽度
    private static final int ITEM_HEIGHT = 200;//每一列的高度
    private final static String TAG = ReportUtil.class.getSimpleName();
    // 分享的类型 网络
    public final static int SHARE_TYPE_NET = 0xE9;
    private static final String TAG_SCROLL_VIEW = "TAG_SCROLL_VIEW";

    private static Image image;

    /**
     * 制作记录报告
     */
    public static void makeRecordReport(Context context, ArrayList<View> views, Handler mHandler) {
        // A null context returns without sending any message to the handler.
        if (context == null) {
            return;
        }

        ArrayList<Bitmap> bitmaps = convertView2Bitmap(views);


        // The end date in the file name is today in yyyyMMdd format.
        SimpleDateFormat mSimple = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String date = mSimple.format(new Date(System.currentTimeMillis()));
        long now = DateTool.getDays(System.currentTimeMillis());

        // The start date is the local date 29 days back, so the name spans 30 days including
        // today, as "AirBP<start>-<end>" in yyyyMMdd.
        now = now - 29;
        String dateStart = DateTool.getDateByDays(now).format(DateTimeFormatter.BASIC_ISO_DATE);


        // 保存在本地内存
        File report = saveBitmap2Pdf(context, Constant.dir,
                "AirBP" + dateStart + "-" + date, bitmaps);

        // 附加额外data的信息 ：path
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName().concat(Constant.FILE_PROVIDER_REAR), report);

        // The message carries the content Uri in obj, so the receiver can share the file without a
        // raw path.
        Message message = mHandler.obtainMessage();
        message.what = SHARE_TYPE_NET;
        message.obj = uri;
        mHandler.sendMessage(message);

    }


    private static ArrayList<Bitmap> convertView2Bitmap(ArrayList<View> views) {

        ArrayList<Bitmap> mBitmaps = new ArrayList<>();

        for (View v:views
             ) {
            Bitmap mBitmap;
            // The rl_title view is measured at 1260x650 and every other view at 1260x200.
            if (v.getId() == R.id.rl_title) {
                v.measure(View.MeasureSpec.makeMeasureSpec(A4_WIDTH,
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                        GRAPH_HEIGHT, View.MeasureSpec.EXACTLY));
            } else {
                v.measure(View.MeasureSpec.makeMeasureSpec(A4_WIDTH,
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                        ITEM_HEIGHT, View.MeasureSpec.EXACTLY));
            }

            // An ARGB_8888 bitmap uses 4 bytes per pixel, so the 1260x650 title takes about 3.3
            // MB.
            mBitmap = Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas mCanvas = new Canvas(mBitmap);
            // The view must be laid out before draw. Its bounds here come from its LayoutParams.
            v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
            v.draw(mCanvas);

            mBitmaps.add(mBitmap);
        }

        return mBitmaps;
    }


    public static File saveBitmap2Pdf(Context mContext, File targetPath, String fileName, ArrayList<Bitmap> bitmaps) {
        LogTool.d(TAG, "RecordReportUtils saveBitmap2Pdf ");
        // An empty list is only logged, and the method carries on to create the file.
        if (bitmaps.isEmpty()) {
            LogTool.d(TAG, "bitmap为空");
        }
        // mkdir creates only the last directory level.
        if (!targetPath.exists()) {
            targetPath.mkdir();
        }
        File file = new File(targetPath, fileName + ".pdf");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The page is A4 with no side margins and 45-point top and bottom margins.
        Document document = new Document(PageSize.A4,0,0,45,45);//left,right,top,bottom
        try {
            // Opening a FileOutputStream on an existing file truncates it, so an older report with
            // the same name is overwritten.
            PdfWriter.getInstance(document, new FileOutputStream(file));

            document.open();

            for (Bitmap b:bitmaps
                 ) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                // PNG is lossless, so the quality value of 100 has no effect.
                b.compress(Bitmap.CompressFormat.PNG, 100, baos);

                addImage(document, baos.toByteArray());
            }

            document.newPage();
            document.close();

        } catch (DocumentException | IOException e) {
            // Errors are only printed, and the file is still returned, possibly empty or
            // incomplete.
            e.printStackTrace();
        }

        return file;
    }


    private static void addImage(Document document, byte[] byteArray) throws DocumentException, IOException {

        image = Image.getInstance(byteArray);

        // At 47%, a 1260-pixel-wide bitmap becomes 592.2 points, just inside the 595-point A4
        // width. A 200-pixel item becomes 94 points tall.
        image.scalePercent(47);

        document.add(image);
    }

}
