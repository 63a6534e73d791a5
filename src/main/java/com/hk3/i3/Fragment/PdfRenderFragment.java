package com.hk3.i3.Fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.OnSingleClickListener;

import java.io.File;
import java.io.IOException;

/**
 * Shows one page of a local PDF file at a time, paging with two buttons; the renderer is open only
 * between onStart and onStop.
 */
public class PdfRenderFragment extends _AbstractFragment {
    /**
     * File descriptor of the PDF.
     */
    private ParcelFileDescriptor parcelFileDescriptor;

    /**
     * {@link android.graphics.pdf.PdfRenderer} to render the PDF.
     */
    private PdfRenderer pdfRenderer;

    /**
     * Page that is currently shown on the screen.
     */
    private PdfRenderer.Page currentPage;

    private FloatingActionButton prePageButton;
    private FloatingActionButton nextPageButton;

    private ImageView imageViewPdf;

    private int pageIndex;

    public static final String ARGUMENT_FILE_URI = "com.hk3.i3.Fragment.PdfRenderFragment.fileURI";

    /**
     * fileURI is used as a plain file path by openRenderer, not parsed as a URI.
     */
    public static PdfRenderFragment newInstance(String fileURI){
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT_FILE_URI, fileURI);

        PdfRenderFragment fragment = new PdfRenderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only in onCreate and never updated by paging, so after stop and start the first page
        // is shown again.
        pageIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pdf_viewer, container, false);
        this.imageViewPdf = root.findViewById(R.id.pdf_image);
        this.prePageButton = root.findViewById(R.id.button_pre_doc);
        this.nextPageButton = root.findViewById(R.id.button_next_doc);

        prePageButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onPreviousDocClick();
            }
        });

        nextPageButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onNextDocClick();
            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // If opening fails, the exception is printed and the screen stays empty; showPage
            // returns early while pdfRenderer is null.
            openRenderer(getContext());
            showPage(pageIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            // Closing here pairs with opening in onStart, so the file descriptor is never held
            // while the fragment is stopped.
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * When the pre_button is clicked.
     */
    public void onPreviousDocClick() {
        // currentPage is null before the first page is shown and after closeRenderer, so clicks
        // then do nothing.
        if(this.currentPage!=null) {
            showPage(this.currentPage.getIndex() - 1);
        }
    }

    /**
     * When the next_button is clicked.
     */
    public void onNextDocClick() {
        if(this.currentPage!=null) {
            showPage(this.currentPage.getIndex() + 1);
        }
    }

    /**
     * Sets up a {@link PdfRenderer} and related resources.
     */
    private void openRenderer(Context context) throws IOException {
        // With no arguments or no path nothing is opened and pdfRenderer stays null.
        if( getArguments() == null ) return;
        String documentPath = getArguments().getString(ARGUMENT_FILE_URI);
        if( documentPath == null ) return;

        this.parcelFileDescriptor =  ParcelFileDescriptor.open(
                new File(documentPath),
                ParcelFileDescriptor.MODE_READ_ONLY);

        if (this.parcelFileDescriptor != null) {
            this.pdfRenderer = new PdfRenderer(this.parcelFileDescriptor);
        }
    }

    /**
     * Closes the {@link PdfRenderer}.
     */
    private void closeRenderer() throws IOException {
        // Order matters: the page must be closed before its renderer, and the renderer before the
        // descriptor it reads from.
        if (null != this.currentPage) {
            this.currentPage.close();
            this.currentPage = null;
        }
        if (null != this.pdfRenderer) {
            this.pdfRenderer.close();
            this.pdfRenderer = null;
        }
        if (null != this.parcelFileDescriptor) {
            this.parcelFileDescriptor.close();
            this.parcelFileDescriptor = null;
        }
    }

    /**
     * Shows the specified pageIndex of the PDF inside {@link #imageViewPdf}.
     *
     * @param index The pageIndex to be shown
     */
    private void showPage(int index) {
        // Indexes at or past the page count are ignored; a negative index is not checked here and
        // relies on the previous button being disabled on page 0.
        if( this.pdfRenderer == null ) return;
        if( this.pdfRenderer.getPageCount() <= index) return;

        // Close the current page before opening another one.
        if (null != this.currentPage) {
            this.currentPage.close();
        }

        // Use `openPage` to open a specific pageIndex in PDF.
        this.currentPage = this.pdfRenderer.openPage(index);

        // Important: the destination bitmap must be ARGB (not RGB).
        Bitmap bitmap = Bitmap.createBitmap(this.currentPage.getWidth(), this.currentPage.getHeight(), Bitmap.Config.ARGB_8888);

        // Here, we render the page onto the Bitmap.
        // To render a portion of the page, use the second and third parameter. Pass nulls to get the default result.
        // Pass either RENDER_MODE_FOR_DISPLAY or RENDER_MODE_FOR_PRINT for the last parameter.
        this.currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

        // Display the pageIndex
        this.imageViewPdf.setImageBitmap(bitmap);
        // Must run after currentPage is assigned, since it reads the new page's index.
        updateUi();
    }

    /**
     * Updates the state of 2 control buttons in response to the current page index.
     */
    private void updateUi() {
        // Only valid while a page and renderer are open; both are non-null when called from
        // showPage.
        int index = this.currentPage.getIndex();
        int pageCount = this.pdfRenderer.getPageCount();
        this.prePageButton.setEnabled(0 != index);
        // For a 3-page file on index 2, 2 + 1 < 3 is false, so next is disabled on the last page.
        this.nextPageButton.setEnabled(index + 1 < pageCount);
    }

    /**
     * Gets the number of pages in the PDF.
     *
     * @return The number of pages.
     */
    public int getPageCount() {
        // Throws if called while the renderer is closed, because pdfRenderer is then null.
        return this.pdfRenderer.getPageCount();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}
