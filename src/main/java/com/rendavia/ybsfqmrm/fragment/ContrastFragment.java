/*
 * loadData fills the header with the work's characters and converts the Gson-serialised singles
 * map into a list of org.json objects. It shows the first entry's images, scores and review texts,
 * then lays out all entries in a grid whose taps display the tapped entry the same way. The shown
 * entry's OCR text is kept in selectedOcr, which the study button sends to CharStudyActivity.
 * Finally, the AI comment array text is flattened into lines and shown through HtmlUtil.
 */
package com.rendavia.ybsfqmrm.fragment;

import app.util.HtmlUtil;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.activity.CharStudyActivity;
import com.rendavia.ybsfqmrm.adapter.RvCharsAdapter;
import com.rendavia.ybsfqmrm.bean.WorksDetailBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.rendavia.ybsfqmrm.baseclass.BaseFragment;

/**
 * Shows the per-character evaluation of one work. setWorksDetail must be called before loadData,
 * which reads worksDetail straight away.
 */
public class ContrastFragment extends BaseFragment {

    @BindView(R.id.tv_chars)
    public TextView tvChars;
    @BindView(R.id.rv_chars)
    public RecyclerView rvChars;
    @BindView(R.id.img_handwritten)
    public ImageView imgHandwritten;
    @BindView(R.id.img_standard)
    public ImageView imgStandard;
    @BindView(R.id.img_merge)
    public ImageView imgMerge;
    @BindView(R.id.tv_similarity)
    public TextView tvSimilarity;
    @BindView(R.id.tv_center)
    public TextView tvCenter;
    @BindView(R.id.tv_area)
    public TextView tvArea;
    @BindView(R.id.tv_strokes)
    public TextView tvStrokes;
    @BindView(R.id.tv_structure)
    public TextView tvStructure;
    @BindView(R.id.tv_center_review)
    public TextView tvCenterReview;
    @BindView(R.id.tv_area_review)
    public TextView tvAreaReview;
    @BindView(R.id.tv_strokes_review)
    public TextView tvStrokesReview;
    @BindView(R.id.tv_structure_review)
    public TextView tvStructureReview;
    @BindView(R.id.tv_ai_comment)
    public TextView tvAiComment;

    /**
     * Null until setWorksDetail is called.
     */
    public WorksDetailBean worksDetail;
    /**
     * Changes only when an entry with a usable OCR value is shown, so skipped entries leave the
     * previous choice in place.
     */
    public String selectedOcr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_contrast, container, false);
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void loadData() {
        tvChars.setText("评测字：" + worksDetail.getChars());
        try {
            ArrayList<JSONObject> singles = new ArrayList<>();
            Gson gson = new Gson();
            // The singles object is written to JSON text with Gson and reparsed with org.json so
            // that each entry can be read by field name.
            JSONObject singlesJson = new JSONObject(gson.toJson(worksDetail.getSingles()));
            Iterator keys = singlesJson.keys();
            String key;
            while (keys.hasNext()) {
                key = (String) keys.next();
                JSONObject entry = (JSONObject) singlesJson.get(key);
                singles.add(entry);
            }
            // Expects at least one entry: get(0) on an empty list throws
            // IndexOutOfBoundsException, which the JSONException handler below does not catch.
            JSONObject firstObj = singles.get(0);
            String ocr = (String) firstObj.get("ocr");
            // An OCR value of "" or "#" leaves every detail view and selectedOcr unchanged.
            if (!ocr.equals("") && !ocr.equals("#")) {
                selectedOcr = ocr;
                Glide.with(context).load(firstObj.get("handwritten")).into(imgHandwritten);
                Glide.with(context).load(firstObj.get("standard")).into(imgStandard);
                Glide.with(context).load(firstObj.get("merge")).into(imgMerge);
                tvSimilarity.setText(String.valueOf(firstObj.get("similarity")));
                // Keeps the first comma-separated part and strips quotes and brackets, so
                // ["A","B"] becomes ["A" and then A.
                tvCenter.setText(String.valueOf(firstObj.get("center")).split(",")[0].replace("\"", "").replace("[", ""));
                tvArea.setText(String.valueOf(firstObj.get("area")).split(",")[0].replace("\"", "").replace("[", ""));
                tvStrokes.setText(String.valueOf(firstObj.get("strokes")));
                tvStructure.setText(String.valueOf(firstObj.get("structure")).split(",")[0].replace("\"", "").replace("[", ""));
                JSONObject review = (JSONObject) firstObj.get("single_review");
                // Concatenating with "" turns any JSON value, including null markers, into text.
                String center = review.get("center") + "";
                // "#<n>px#" markers are converted from pixels into a two-decimal value
                while (center.indexOf("#") >= 0) {
                    // Each "#" must open a well-formed marker; for example, "offset #26px# right"
                    // gives pxText 26, and 26 / 13 = 2.0 becomes "offset 2.00 right".
                    int begin = center.indexOf("#");
                    int end = center.indexOf("px#");
                    String marker = center.substring(begin, end + 3);
                    String pxText = center.substring(begin + 1, end);
                    float px = Float.parseFloat(pxText);
                    float value = px / 13;
                    // "0.00" always prints two decimals, so 10 / 13 ≈ 0.769 prints as 0.77.
                    DecimalFormat df = new DecimalFormat("0.00");
                    String val = df.format(value);
                    center = center.replace(marker, val);
                }
                tvCenterReview.setText(center);
                tvAreaReview.setText(review.get("area") + "");
                tvStrokesReview.setText(review.get("strokes") + "");
                tvStructureReview.setText(review.get("structure") + "");
            }
            // The grid's column count comes from the work's cols value.
            rvChars.setLayoutManager(new GridLayoutManager(context, worksDetail.getCols(), GridLayoutManager.VERTICAL, false));
            RvCharsAdapter charsAdapter = new RvCharsAdapter(context, singles);
            rvChars.setAdapter(charsAdapter);
            // Repeats the same display steps as for the first entry, so a change to one copy has
            // to be made in the other.
            charsAdapter.setListener(new RvCharsAdapter.CharClickListener() {
                @Override
                public void onSelect(JSONObject obj) {
                    String ocr = null;
                    // A missing key raises JSONException, which is logged; views that were already
                    // updated keep their new values.
                    try {
                        ocr = (String) obj.get("ocr");
                        if (!ocr.equals("") && !ocr.equals("#")) {
                            selectedOcr = ocr;
                            Glide.with(context).load(obj.get("handwritten")).into(imgHandwritten);
                            Glide.with(context).load(obj.get("standard")).into(imgStandard);
                            Glide.with(context).load(obj.get("merge")).into(imgMerge);
                            tvSimilarity.setText(String.valueOf(obj.get("similarity")));
                            tvCenter.setText(String.valueOf(obj.get("center")).split(",")[0].replace("\"", "").replace("[", ""));
                            tvArea.setText(String.valueOf(obj.get("area")).split(",")[0].replace("\"", "").replace("[", ""));
                            tvStrokes.setText(String.valueOf(obj.get("strokes")));
                            tvStructure.setText(String.valueOf(obj.get("structure")).split(",")[0].replace("\"", "").replace("[", ""));
                            JSONObject review = (JSONObject) obj.get("single_review");
                            String center = review.get("center") + "";
                            while (center.indexOf("#") >= 0) {
                                int begin = center.indexOf("#");
                                int end = center.indexOf("px#");
                                String marker = center.substring(begin, end + 3);
                                String pxText = center.substring(begin + 1, end);
                                float px = Float.parseFloat(pxText);
                                float value = px / 13;
                                DecimalFormat df = new DecimalFormat("0.00");
                                String val = df.format(value);
                                center = center.replace(marker, val);
                            }
                            tvCenterReview.setText(center);
                            tvAreaReview.setText(review.get("area") + "");
                            tvStrokesReview.setText(review.get("strokes") + "");
                            tvStructureReview.setText(review.get("structure") + "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Turns array text into lines: ["first","second"] becomes first","second and then first
        // and second on separate lines.
        String comment = worksDetail.getAi_comment().replace("[\"","").replace("\"]","");
        comment = comment.replace("\",\"","\n");
        tvAiComment.setText(HtmlUtil.fromHtml(comment));
    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.tv_study)
    public void study() {
        // Does nothing until some entry with a usable OCR value has been shown.
        if (selectedOcr == null || selectedOcr.equals(""))
            return;
        Intent intent = new Intent(context, CharStudyActivity.class);
        // CharStudyActivity receives the chosen character under the "word" extra.
        intent.putExtra("word", selectedOcr);
        startActivity(intent);
    }

    public void setWorksDetail(WorksDetailBean worksDetail) {
        this.worksDetail = worksDetail;

    }
}
