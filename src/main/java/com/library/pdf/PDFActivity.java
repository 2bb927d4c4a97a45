/*
 * Shows a remote file given by the string extra pdfPath. resetLayout binds the views and calls
 * loadFile, which downloads the file through the shared OkHttp client into a fixed cache file
 * while a progress dialog shows. The OkHttp callback runs off the main thread, so results are
 * posted through mHandler, which hides the progress dialog and calls showFile or showFail.
 * showFile checks the first bytes: PNG or JPEG data is decoded and shown as one image, and
 * anything else is rendered page by page with PdfRenderer, with each page added as an ImageView to
 * the vertical container.
 */
package com.library.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.base.BaseActivity;
import com.library.base.utils.ProgressUtils;
import com.library.okhttp.OkHttpUtils;
import com.priralor.hospital.sp.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 查看远程文件（extra "pdfPath"）：下载到缓存目录，PDF 逐页渲染显示，PNG/JPEG 图片直接显示
 */
public class PDFActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private LinearLayout mLlPages;                  // 页面容器
    private TextView mTvMessage;                    // 提示信息
    private String mStrPdfPath;
    /**
     * Bound to the main looper so that work from OkHttp's background thread can update views.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_activity_pdf);
    }

    @Override
    protected void resetLayout() {
        mStrPdfPath = getIntent().getStringExtra("pdfPath");

        mTvTitle = (TextView) findViewById(R.id.tv_common_title);
        mTvTitle.setText(R.string.library_pdf_title);
        mIvBack = (ImageView) findViewById(R.id.iv_common_back);
        mIvBack.setOnClickListener(this);
        mLlPages = (LinearLayout) findViewById(R.id.ll_library_pdf_pages);
        mTvMessage = (TextView) findViewById(R.id.tv_library_pdf_message);

        loadFile();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_common_back) {
            finish();
        }
    }

    /**
     * 下载文件到缓存目录
     */
    private void loadFile() {
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, such as one
        // without an http or https scheme; that case fails before any progress dialog is shown.
        try {
            request = new Request.Builder().url(mStrPdfPath).build();
        } catch (IllegalArgumentException e) {
            showFail(R.string.library_pdf_fail);
            return;
        }
        ProgressUtils.showProgressDialog(this);
        // A single fixed cache name means each download overwrites the previous file.
        final File file = new File(getCacheDir(), "library_pdf_file");
        // Uses the shared client, so its cookie jar and server override also apply to this
        // download.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the response, body stream and output on every path.
                // The output file is opened, and so truncated, before the status is checked.
                try (Response r = response; InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status counts as a failure even when a body was returned.
                    if (!r.isSuccessful()) {
                        postFail();
                        return;
                    }
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    postFail();
                    // Returning here stops the success post from also running after a failure was
                    // posted.
                    return;
                }
                // Posted after the try block has closed the streams, so showFile reads a fully
                // written file.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressUtils.dismissProgressDialog();
                        showFile(file);
                    }
                });
            }
        });
    }

    /**
     * Network and download failures end here: the progress dialog is dismissed on the main thread
     * before the message is shown.
     */
    private void postFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ProgressUtils.dismissProgressDialog();
                showFail(R.string.library_pdf_fail);
            }
        });
    }

    /**
     * 图片直接显示，其它按 PDF 渲染
     */
    private void showFile(File file) {
        // Hides any earlier message before content is added.
        mTvMessage.setVisibility(View.GONE);
        // The choice is made by the file's content, not by the URL's extension, so an image served
        // under any name still shows as an image.
        if (isImage(file)) {
            Bitmap bitmap = null;
            try (InputStream in = new FileInputStream(file)) {
                // decodeStream returns null for data it cannot decode, and that case is handled
                // the same as a read error.
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // 读不出按失败处理
            }
            if (bitmap == null) {
                showFail(R.string.library_pdf_unsupported);
                return;
            }
            addPage(bitmap);
        } else {
            renderPdf(file);
        }
    }

    /**
     * 每页按屏幕宽度渲染成图片
     */
    private void renderPdf(File file) {
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            // The screen width in pixels becomes the bitmap width of every page.
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Keeps each page's aspect ratio at screen width: a 612 x 792 page on a 1080 px
                // screen gives 1080 * 792 / 612 = 1397 px high after integer division.
                int height = width * page.getHeight() / page.getWidth();
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A new ARGB_8888 bitmap starts fully transparent; filling it white gives each
                // page a white background where the PDF draws nothing.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage.
                page.close();
                addPage(bitmap);
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            // 不是 PDF、文件损坏，或本机没有可用的 PDF 渲染库
            mLlPages.removeAllViews();
            // Before this message appears, pages already added are cleared, so no partial document
            // is left above it.
            showFail(R.string.library_pdf_unsupported);
        }
    }

    private void addPage(Bitmap bitmap) {
        ImageView imageView = new ImageView(this);
        // Adjusting bounds with a wrap_content height lets each image keep its aspect ratio at
        // full width.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        mLlPages.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void showFail(int resId) {
        mTvMessage.setText(resId);
        mTvMessage.setVisibility(View.VISIBLE);
    }

    /**
     * 按文件头判断 PNG / JPEG
     */
    private boolean isImage(File file) {
        // Only the first 4 bytes are read; a shorter file is treated as not an image and goes to
        // the PDF path.
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) < 4) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        // PNG starts with 0x89 'P' 'N' 'G', and JPEG starts with 0xFF 0xD8 0xFF. Masking with 0xFF
        // compares unsigned values, because Java bytes are signed and 0x89 reads as -119.
        boolean png = (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        boolean jpeg = (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF;
        return png || jpeg;
    }
}
