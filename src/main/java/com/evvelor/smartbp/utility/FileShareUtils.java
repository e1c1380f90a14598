/*
 * Builds report files from stored pressure readings and hands them to other apps. shareCsvFile
 * joins a header and string rows into comma-separated lines, writes them through writeDataToFile
 * and shares the file. sharePdfFile inflates a title block with a chart plus one row view per
 * record from the last 30 days, draws each view to a bitmap and stacks the bitmaps into an A4 PDF
 * through createBitmapPdf. Both paths name the file with getFileName, turn it into a content URI
 * with getUriForFile and finish in startIntent, whose fileType argument picks the CSV or PDF
 * branch.
 */
package com.evvelor.smartbp.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfWriter;
import com.evvelor.smartbp.R;
import com.evvelor.smartbp.databinding.AirbpReportBinding;
import com.evvelor.smartbp.databinding.ListReportItemBinding;
import com.evvelor.smartbp.items.RealmResult;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class FileShareUtils {
    private static final String TAG = "FileShareUtils";
    /**
     * Opened by writeDataToFile for each file it writes; the field is static, so every call reuses
     * this one slot.
     */
    private static OutputStream outputStream;
    /**
     * Pixel size the report views are laid out at. createBitmapPdf draws the bitmaps at half size,
     * so 1260 px becomes 630 units on the page.
     */
    private static final int A4_WIDTH = 1260;
    private static final int A4_HEIGHT = 1782;
    /**
     * Measured height of each record row bitmap; the title block is measured at 650 instead.
     */
    private static final int PDF_HEIGHT = 200;

    /**
     * header is the header row and rows holds the data rows. Each row must have at least one
     * value, because its trailing comma is swapped for the line end and an empty row makes that
     * replace throw.
     */
    public static void shareCsvFile(Context context, String[] header, ArrayList<ArrayList<String>> rows) {
        // The CSV goes under a folder named after the package in the app's external files area.
        // FileProvider.getUriForFile throws IllegalArgumentException for a path outside its
        // configured roots, so the provider must cover this folder.
        File destDir = context.getExternalFilesDir(context.getPackageName());
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        String fileName = getFileName();

        File file = new File(destDir, fileName + ".csv");
        try {
            // A failure here is only logged. writeDataToFile then finds no file, writes nothing
            // and returns it unchanged.
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, "createCsvFile: " + e.getMessage());
        }

        List<String> listString = new ArrayList<>();
        StringBuilder sbFirst = new StringBuilder();
        for (int j = 0; j < header.length; j++) {
            sbFirst.append(header[j]).append(",");
        }
        // Example: header {"Date","SYS"} builds "Date,SYS,", and this replace swaps the last comma
        // for CRLF, giving "Date,SYS\r\n".
        sbFirst.replace(sbFirst.length() - 1, sbFirst.length(), "\r\n");
        listString.add(sbFirst.toString());

        List<String> listSecond = new ArrayList<>();
        for (ArrayList<String> data : rows) {
            StringBuilder sb = new StringBuilder();
            for (String datum : data) {
                // Values are written without quoting, so a comma or line break inside one moves
                // the later values into other columns.
                sb.append(datum).append(",");
            }
            sb.replace(sb.length() - 1, sb.length(), "\r\n");
            listSecond.add(sb.toString());
        }

        // Header line first, then the data lines in the order given.
        List<String> result = containAllData(listString, listSecond);
        File file1 = writeDataToFile(file, result);
        Uri uriForFile = getUriForFile(context, file1);
        // fileType 0 picks the CSV branch of startIntent; the last argument is read only for PDFs.
        startIntent(context, uriForFile, fileName, 0, 0);
    }

    /**
     * Returns a new list with listOne's items followed by listTwo's; neither input is changed.
     */
    private static List<String> containAllData(List<String> listOne, List<String> listTwo) {
        List<String> result = new ArrayList<>();
        for (String s : listOne) {
            result.add(s);
        }
        for (String s : listTwo) {
            result.add(s);

        }
        return result;
    }

    /**
     * Writes a three-byte prefix and then every line as bytes, replacing any earlier content, and
     * returns the same File so the caller can pass it on to getUriForFile. If the file doesn't
     * exist, nothing is written.
     */
    private static File writeDataToFile(File file, List<String> lines) {
        if (file.exists()) {
            try {
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                Log.e(TAG, "writeDataToFile: " + e.getMessage());
            }
        } else {
            Log.e(TAG, "创建CSV文件失败");
            return file;
        }

        try {
            outputStream.write(new byte[]{(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The array passed in is one element short, so toArray allocates a full-size one. lines
        // always holds at least the header line here, so the size stays positive.
        String[] strings = lines.toArray(new String[lines.size() - 1]);
        try {
            for (int i = 0; i < strings.length; i++) {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                outputStream.write(strings[i].getBytes());
            }
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "writeDataToFile: " + e.getMessage());
        }
        return file;
    }

    /**
     * index picks the records: 0 all of them, 1 those without a name, and higher values the name
     * at that position in Constant.names. intent 0 opens the PDF in a viewer and 1 sends it. When
     * no record falls in the last 30 days, the method shows a toast and creates no file.
     */
    public static void sharePdfFile(Context context, int index, int intent) {

        ArrayList<View> views = new ArrayList<>();
        //生成顶部view
        AirbpReportBinding rootBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.airbp_report, null, false);
        // Layout params alone don't size a detached view; the measure pass below sets the size
        // that is actually drawn.
        rootBinding.getRoot().setLayoutParams(new RelativeLayout.LayoutParams(A4_WIDTH, A4_HEIGHT));
        String reportName;
        if (index == 0) {
            reportName = context.getString(R.string.name_all);
        } else if (index == 1) {
            reportName = context.getString(R.string.name_default);
        } else {
            reportName = Constant.names.get(index);
        }

        String reportTitle = context.getString(R.string.report) + " - " + reportName;
        rootBinding.tvReport.setText(reportTitle);
        rootBinding.lookeeLogo.setVisibility(BranchCodes.isLookeeDevice() ? View.VISIBLE : View.GONE);
        ReportChartUtil.initChart(context, rootBinding.historyChart);
        ReportChartUtil.refreshChart(context, rootBinding.historyChart, index);

        // Only the title block goes into the PDF, not the whole inflated layout. It is the first
        // bitmap, so it sits at the top of the first page.
        views.add(rootBinding.rlTitle);

        long currentTimeMillis = System.currentTimeMillis();
        // toDays on epoch milliseconds counts whole UTC days.
        long nowDays = TimeUnit.MILLISECONDS.toDays(currentTimeMillis);
        RealmResults<RealmResult> filterResult = getFilterResult(index);
        for (RealmResult result : filterResult) {
            long timeDays = TimeUnit.MILLISECONDS.toDays(result.getTime());
            // Keeps records less than 30 day numbers old. With nowDays 100, a record on day 71
            // gives 29 and is kept, while one on day 70 gives 30 and is dropped.
            if (nowDays - timeDays < 30) {
                ListReportItemBinding rootItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_report_item, null, false);
                rootItemBinding.getRoot().setLayoutParams(new RelativeLayout.LayoutParams(A4_WIDTH, 650));
                String value = StringUtils.dateTodate(new Date(result.getTime()));
                rootItemBinding.itemDate.setText(value);
                String sys = String.valueOf(result.getSys_pressure());
                String dia = String.valueOf(result.getDia_pressure());
                String string = sys.concat("/").concat(dia);
                rootItemBinding.itemBp.setText(string);
                rootItemBinding.itemPr.setText(String.valueOf(result.getPr()));
                rootItemBinding.itemMap.setText(String.valueOf(result.getMean_pressure()));
                // Difference of the two pressures; for example, 120 and 80 give 40.
                rootItemBinding.itemPp.setText(String.valueOf(result.getSys_pressure() - result.getDia_pressure()));
                String note = result.getNote();
                // A null note shows as an empty value after the label.
                rootItemBinding.itemNote.setText(context.getString(R.string.note).concat(": ").concat(note == null ? "" : note));
                views.add(rootItemBinding.getRoot());
            }
        }
        // Only the title view was added, so no record is in range.
        if (views.size() == 1) {
            Toast.makeText(context, context.getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
            return;
        }

        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        for (View view : views) {
            // The title block is told apart by its id and measured at 1260x650. Each record row is
            // measured at 1260x200, whatever its layout params say.
            if (view.getId() == R.id.rl_title) {
                view.measure(View.MeasureSpec.makeMeasureSpec(A4_WIDTH, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(650, View.MeasureSpec.EXACTLY));
            } else {
                view.measure(View.MeasureSpec.makeMeasureSpec(A4_WIDTH, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(PDF_HEIGHT, View.MeasureSpec.EXACTLY));
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // layout must come after measure and before draw, or the children have no positions
            // and the bitmap comes out blank.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
            bitmaps.add(bitmap);
        }

        String fileName = getFileName();
        File file = createBitmapPdf(context, fileName, bitmaps);
        Uri uriForFile = getUriForFile(context, file);
        // fileType 1 is the PDF branch; intent picks view or send.
        startIntent(context, uriForFile, fileName, 1, intent);
    }

    /**
     * Returns the records for the index, newest first by the date field. An index other than 0
     * that is at or past the end of Constant.names is clamped to the last position.
     */
    private static RealmResults<RealmResult> getFilterResult(int index) {

        RealmResults<RealmResult> filterResult;
        // The Realm stays open here because the returned results are still read after this method
        // returns.
        Realm realm = Realm.getDefaultInstance();
        if (index != 0 && index >= Constant.names.size()) {
            index = Constant.names.size() - 1;
        }
        if (index == 0) {
            filterResult = realm.where(RealmResult.class).findAll();
        } else if (index == 1) {
            // Records with a null name and records with an empty name both count as unnamed.
            filterResult = realm.where(RealmResult.class).isNull("name").or().equalTo("name", "").findAll();
        } else {
            String name = Constant.names.get(index);
            filterResult = realm.where(RealmResult.class).equalTo("name", name).findAll();
        }
        RealmResults<RealmResult> realmResults = filterResult.sort("date", Sort.DESCENDING);
        Log.e(TAG, "getFilterResult: " + realmResults.size());

        return realmResults;
    }


    /**
     * Adds each bitmap as a PNG image, in list order, to an A4 document with no margins, then
     * returns the file; a null list returns null. Exceptions are only printed, and the file is
     * still returned, possibly incomplete.
     */
    public static File createBitmapPdf(Context context, String fileName, ArrayList<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return null;
        }

        File pdfDir = getFileUrl(context);

        if (!pdfDir.exists()) {
            pdfDir.mkdir();
        }
        // The same day range gives the same name, so an existing file is reused and the new
        // FileOutputStream replaces its content.
        File file = new File(pdfDir, fileName + ".pdf");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Document document = new Document(PageSize.A4, 0, 0, 0, 0);
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();

            for (Bitmap bitmap : bitmaps) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                Image image = Image.getInstance(baos.toByteArray());
                // Half size: a 1260x200 row bitmap becomes 630x100 units, and the 1260x650 title
                // becomes 630x325.
                image.scalePercent(50);
                document.add(image);
            }
            document.newPage();
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }


    /**
     * Builds "AirBP<start>-<end>", with both dates as yyyyMMdd. The start is 29 days before today,
     * so the name covers 30 days counting both ends; for example, day number 100 gives a start of
     * day 71.
     */
    private static String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        long currentTime = System.currentTimeMillis();
        // Local day numbers, so the start is the local date 29 days back in any time zone.
        long currentDays = DateTool.getDays(currentTime);
        long value = currentDays - 29;
        String endDate = format.format(new Date(currentTime));
        // BASIC_ISO_DATE prints a LocalDate as yyyyMMdd, the same layout as the end date.
        String startDate = DateTool.getDateByDays(value).format(DateTimeFormatter.BASIC_ISO_DATE);
        return "AirBP" + startDate + "-" + endDate;
    }

    private static Uri getUriForFile(Context context, File file) {
        String pack = context.getPackageName();
        // The authority is the package name plus Constant.FILE_PROVIDER_REAR and must match a
        // FileProvider declared by the app.
        String authority = pack.concat(Constant.FILE_PROVIDER_REAR);
        Uri outUri = FileProvider.getUriForFile(context, authority, file);
        Log.e(TAG, "onSuccess: 文件路径：" + authority);
        Log.e(TAG, "onSuccess: 文件路径：" + outUri.toString());
        Log.e(TAG, "onSuccess: 文件路径：" + file.toString());
        return outUri;
    }

    /**
     * Returns the "hello" subfolder of the private files folder and creates it when missing; a
     * failed mkdir is only logged.
     */
    private static File getFileUrl(Context context) {
        File filesDir = context.getFilesDir();
        File pdfDir = new File(filesDir, "hello/");
        if (!pdfDir.exists()) {
            boolean mkdir = pdfDir.mkdir();
            if (!mkdir) {
                Log.e(TAG, "createBitmapPdf: 创建失败");
            }
        }
        return pdfDir;
    }

    /**
     * fileType 0 shares a CSV, 1 a PDF and 2 an image. For PDFs, intent 0 views the file and 1
     * sends it.
     */
    private static void startIntent(Context context, Uri fileUri, String fileName, int fileType, int intent) {
        Log.e(TAG, "startIntent: " + fileUri.toString());
        Log.e(TAG, "startIntent: " + fileName);

        Intent emailIntent = new Intent();
        if (fileType == 1) {
            if (intent == 0) {
                emailIntent.setAction(Intent.ACTION_VIEW);
                emailIntent.setDataAndType(fileUri, "application/pdf");
            } else if (intent == 1) {
                emailIntent.setAction(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                emailIntent.setType("application/pdf");
            }
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "AirBp Report");
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            emailIntent.setAction(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, fileName);
        }
        // The read grant lets the receiving app open the content URI. The stream extra is set on
        // every branch, the PDF view included.
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.putExtra(Intent.EXTRA_STREAM, fileUri);

        // The CSV branch always opens a chooser. The PDF branch first asks the package manager for
        // matching activities and shows a toast when there are none.
        if (fileType == 0) {
            emailIntent.setType("application/vnd.ms-excel");
            context.startActivity(Intent.createChooser(emailIntent, "AirBp Report"));
        } else if (fileType == 1) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(emailIntent, 0);

            if (resInfoList == null || resInfoList.size() == 0) {
                Toast.makeText(context, R.string.report_external_app, Toast.LENGTH_LONG).show();
            } else {
                context.startActivity(Intent.createChooser(emailIntent, "AirBp Report"));
            }
        } else if (fileType == 2) {
            emailIntent.setType("image/*");
            //如果是7.0以上的系统使用下面的代码 否则直接运行else中的代码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.startActivity(Intent.createChooser(emailIntent, "AirBp Report"));

            } else {
                Uri uri = Uri.fromFile(new File(FileShareUtils.getFileUrl(context), "AirBp Report"));
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                context.startActivity(emailIntent);
            }

        }
    }


}
