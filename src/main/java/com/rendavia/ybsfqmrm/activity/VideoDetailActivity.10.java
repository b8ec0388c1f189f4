package com.rendavia.ybsfqmrm.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppInitializer;
import app.util.ImageLoader;
import app.util.ScreenUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.rendavia.ybsfqmrm.R;
import com.rendavia.ybsfqmrm.adapter.RecycleVideoIndexAdapter;
import com.rendavia.ybsfqmrm.baseclass.BaseActivity;
import com.rendavia.ybsfqmrm.bean.LongImageInfoBean;
import com.rendavia.ybsfqmrm.bean.VideoDetailBean;
import com.rendavia.ybsfqmrm.bean.VideoDownloadInfo;
import com.rendavia.ybsfqmrm.utils.MediaController;
import com.rendavia.ybsfqmrm.utils.dialog.MyDailogBuilder;
import com.rendavia.ybsfqmrm.view.MyListView;
import com.rendavia.ybsfqmrm.view.PolyvScreencastSearchLayout;
import com.rendavia.ybsfqmrm.view.PolyvScreencastStatusLayout;

import event.EventListener;

import f7.e0_2;

import g9.f_2;
import g9.i_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import adapter.VideoListAdapter;

@i_2
public class VideoDetailActivity extends BaseActivity
        implements CanRefreshLayout.g_2,
        CanRefreshLayout.f_2,
        RecycleVideoIndexAdapter.VideoIndexSelectListener,
        MediaController.OnControllerShowListener, MediaController.OnPlayStateListener,
        MediaController.OnOrientationListener, VideoListAdapter.OnVideoClickListener,
        VideoListAdapter.OnDownloadClickListener, VideoListAdapter.OnShareClickListener,
        EventListener<Boolean>, PolyvScreencastStatusLayout.StatusListener,
        VideoListAdapter.OnEvaluateClickListener, PolyvScreencastSearchLayout.SearchListener {
	@BindView(R.id.videoview)
	public PolyvVideoView videoview;
	public Bitmap coverBitmap;

	/**
	 * 裁剪图片所在的目录
	 */
	public String cacheDir;
	/**
	 * 裁剪后图片的地址
	 */
	public String courseId2;
	public List<VideoDetailBean.VideosBean> videoList;
	/**
	 * "-1" marks that no video has been selected yet.
	 */
	public String currentVid = "-1";

	public String currentTitle;
	public boolean isDownloading;
	public final List<e0_2> imageTargets = new ArrayList<>();

	public int currentPage = 1;
	public CourseIntroHolder courseIntroHolder;
	public RecyclerView recyclerComment;

	public boolean isAutoBitRate;

	/**
	 * 监听下载的进度
	 *
	 * @param vid 随消息一起回传的视频id
	 */
	private void bindDownloadListener(PolyvDownloader downloader, final VideoDownloadInfo info, final String vid) {
		downloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
			public long downloadedBytes;

			@Override
			public void onDownloadSuccess() {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = info;
				Bundle bundle = new Bundle();
				bundle.putString("vid", vid);
				msg.setData(bundle);
				VideoDetailActivity.getHandler(VideoDetailActivity.this).sendMessage(msg);
			}

			@Override
			public void onDownload(long current, long total) {
				// This keeps the last reported total, not the current byte count.
				downloadedBytes = total;
				Message msg = new Message();
				msg.what = 1;
				Bundle bundle = new Bundle();
				bundle.putLong("current", current);
				bundle.putLong("total", total);
				bundle.putString("vid", vid);
				// "pl_id" carries the vid stored in info, while "vid" carries the parameter passed
				// in.
				bundle.putString("pl_id", info.getVid());
				bundle.putInt("bitrate", info.getBitrate());
				bundle.putString("title", info.getTitle());
				msg.setData(bundle);
				VideoDetailActivity.getHandler(VideoDetailActivity.this).sendMessage(msg);
			}

			@Override
			public void onDownloadFail(PolyvDownloaderErrorReason polyvDownloaderErrorReason) {
				Message msg = new Message();
				msg.what = 3;
				Bundle bundle = new Bundle();
				bundle.putString("vid", vid);
				msg.setData(bundle);
				VideoDetailActivity.getHandler(VideoDetailActivity.this).sendMessage(msg);
			}
		});
	}


	/**
	 * 调起系统裁剪,结果写入cacheDir目录
	 */
	private void startImageCrop(Uri uri, int outputX) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		File file = new File(cacheDir);
		if (!file.exists())
			file.mkdirs();
		File cropFile = new File(cacheDir, AppInitializer.CROP_IMAGE_NAME);
		// courseId2 keeps the full path of the crop output, so the result handler can find the
		// file.
		courseId2 = cropFile.getAbsolutePath();
		intent.setDataAndType(uri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		// These values ask the cropper for a 318:407 aspect ratio.
		intent.putExtra("aspectX", 318);
		intent.putExtra("aspectY", 407);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
		// The result is written to cropFile instead of being returned as data in the result
		// intent.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// The outputX argument is used as the request code of the crop activity.
		startActivityForResult(intent, outputX);
	}


	/**
	 * 当点击到某个标题的时候
	 *
	 * @param holder 和哪个控件关联就把哪个控件传过来
	 */
	@Override
	public void onIndexSelected(RecycleVideoIndexAdapter.ViewHolder holder) {
		// This scrolls so the selected item's centre meets the screen centre. For example, left
		// 600, width 200 and a screen 1080 wide give 600 - 540 + 100 = 160.
		recyclerComment.i(holder.a.getLeft() - ScreenUtils.getScreenWidth(context) / 2 + holder.a.getWidth() / 2, 0);
		// Paging restarts at 1 before comments for the newly selected video are fetched.
		currentPage = 1;
		currentVid = videoList.get(holder.e()).getVid();
		// parseInt throws NumberFormatException if the vid is not a plain integer.
		fetchComments(Integer.parseInt(currentVid));
	}


	public void loadLongImage(String imgUrl, final int imgWidth) {
		final e0_2 ImageViewTarget = new e0_2() {
			@Override
			public void a(Bitmap resource, f7.u_2.e_2 from) {
				int imgRealWidth = resource.getWidth();
				int imgRealHeight = resource.getHeight();
				float scale = (float) imgWidth / (float) imgRealWidth;
				int imgShowHeight = (int) (imgRealHeight * scale);
				//没有上限说明不需要裁剪
				int maxBitmapSize;
				// Lollipop and later read the loader's maximum bitmap height. Older versions read
				// its safe height.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					maxBitmapSize = ImageLoader.getInstance().getMaxBitmapHeight();
				} else {
					maxBitmapSize = ImageLoader.getInstance().getSafeBitmapHeight();
				}
				if (maxBitmapSize != 0) {
					//有上限,图片过高时分段裁剪
					if (imgShowHeight > maxBitmapSize / 2) {
						// Each slice is half the bitmap limit minus 400 source pixels. For
						// example, a limit of 4096 gives slices 1648 pixels high.
						int singleHeight = maxBitmapSize / 2 - 400;
						//转换成图片展示的高度
						int singleShowHeight = (int) (singleHeight * scale);
						// This counts the whole slices that fit in the source height. For example,
						// 5000 / 1648 = 3 slices, leaving 56 source rows for a final piece.
						int qz = imgRealHeight / singleHeight;
						for (int i = 0; i < qz; i++) {
							LongImageInfoBean bean = new LongImageInfoBean();
							bean.setCloseHardware(false);
							Bitmap bitmap = Bitmap.createBitmap(resource, 0, singleHeight * i, imgRealWidth, singleHeight);
							bean.setBitmap(bitmap);
							bean.setImageWidth(imgWidth);
							bean.setImageHeight(singleShowHeight);
							VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean);
						}
						// The remainder check runs on displayed heights. When it is non-zero, one
						// more slice takes every source row left after the whole slices.
						if (imgShowHeight % singleShowHeight != 0) {
							//最后一个bitmap
							LongImageInfoBean bean2 = new LongImageInfoBean();
							bean2.setCloseHardware(false);
							// The last slice runs from singleHeight * qz to the bottom, so its
							// height is imgRealHeight minus the rows already used.
							Bitmap bitmap2 = Bitmap.createBitmap(resource, 0, singleHeight * qz, imgRealWidth, imgRealHeight - singleHeight * qz);
							bean2.setBitmap(bitmap2);
							bean2.setImageWidth(imgWidth);
							bean2.setImageHeight(imgShowHeight % singleShowHeight);
							VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean2);
						}

					} else {
						LongImageInfoBean bean = new LongImageInfoBean();
						bean.setCloseHardware(false);
						bean.setBitmap(resource);
						bean.setImageWidth(imgWidth);
						bean.setImageHeight(imgShowHeight);
						VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean);
					}
				} else {
					LongImageInfoBean bean = new LongImageInfoBean();
					// Hardware acceleration is flagged off only on this path, where the loader
					// reported no size limit and the bitmap is shown unsliced.
					bean.setCloseHardware(true);
					bean.setBitmap(resource);
					bean.setImageWidth(imgWidth);
					bean.setImageHeight(imgShowHeight);
					VideoDetailActivity.getLongImageList(VideoDetailActivity.this).add(bean);
				}

				courseIntroHolder.ivPreView.setVisibility(View.GONE);
				VideoDetailActivity.getPackageImgAdapter(VideoDetailActivity.this).setData(VideoDetailActivity.getLongImageList(VideoDetailActivity.this));
				// The target removes itself only after the slices are added and handed to the
				// adapter.
				VideoDetailActivity.getItemList(VideoDetailActivity.this).remove(this);
			}

			@Override
			public void a(Drawable errorDrawable) {
				//加载失败也要从列表中移除
				VideoDetailActivity.getItemList(VideoDetailActivity.this).remove(this);
			}


			@Override
			public void b(Drawable placeholder) {
			}
		};
		// The target is kept in imageTargets while the load runs. Both the success and the error
		// callback remove it from the getItemList list.
		imageTargets.add(ImageViewTarget);
		f7.u_2.a(this).b(imgUrl)
				.a(f7.q_2.NO_CACHE, f7.q_2.NO_STORE)
				.a(f7.r_2.NO_CACHE, f7.r_2.NO_STORE)
				.b(R.drawable.img_holder_rect)
				.a(R.drawable.img_holder_rect)
				.a(Bitmap.Config.RGB_565)
				.a(ImageViewTarget);
	}

	/**
	 * 拿到存储权限后执行
	 */
	@g9.b_2({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void onStoragePermissionResult(int position, boolean isAutoForward, boolean checked) {
		// If checked is false, the video at position is downloaded. Otherwise the image picker
		// opens.
		if (!checked) {
			downloadVideoAt(position, isAutoForward);
		} else {
			pickImage();
		}

	}

	@g9.e_2({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
	public void requestStoragePermission(f_2 request) {
		// Either button forwards the choice to request before dismissing the dialog.
		new MyDailogBuilder(context)
				.setTitle("温馨提示")
				.setMessage("开启文件读写权限，允许访问文件")
				.setPositiveButton("开启", new MyDailogBuilder.DialogButtonListener() {
					@Override
					public void onClick(AlertDialog dailog) {
						request.b();
						dailog.dismiss();
					}
				}).setNegativeButton("拒绝", new MyDailogBuilder.OnNegativeClickListener() {
			@Override
			public void onNegativeClick(AlertDialog dailog) {
				request.cancel();
				dailog.dismiss();
			}
		}).create().show();
	}

	@Override
	public void a() {
	}

	@Override
	public void b() {
	}

	/**
	 * 监听网络变化的广播
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Lollipop and later read only the active network. Earlier versions query the Wi-Fi
			// and mobile entries separately.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
				if (networkInfo != null) {
					if (networkInfo.isConnected()) {
						if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
							// Bitrate changes apply only while a video is playing: Wi-Fi switches
							// to ziDong and mobile to liuChang.
							if (null != videoview) {
								if (videoview.isPlaying()) {
									VideoDetailActivity.setSearchShown(VideoDetailActivity.this, true);
									videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
								}
							}
						} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
							if (null != videoview) {
								if (videoview.isPlaying()) {
									VideoDetailActivity.setSearchShown(VideoDetailActivity.this, true);
									videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
								}
							}
						}
					} else {
						Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
					}
				} else {
					// If there is no active network yet, it is checked again after 1000 ms. That
					// retry lowers the bitrate for mobile only and shows a toast if the network is
					// still null.
					VideoDetailActivity.getHandler(VideoDetailActivity.this).postDelayed(new Runnable() {
						@Override
						public void run() {
							ConnectivityManager connectionManager = (ConnectivityManager) VideoDetailActivity.this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
							if (networkInfo == null) {
								Toast.makeText(VideoDetailActivity.this.context, "无网络连接", Toast.LENGTH_SHORT).show();
							} else {
								if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
									if (null != videoview) {
										if (videoview.isPlaying()) {
											VideoDetailActivity.setSearchShown(VideoDetailActivity.this, true);
											videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
										}
									}
								}
							}
						}
					}, 1000);
				}
			} else {
				NetworkInfo wifiInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// Wi-Fi is tested first, so it takes priority when both types report connected.
				if (wifiInfo.isConnected()) {
					if (null != videoview) {
						if (videoview.isPlaying()) {
							VideoDetailActivity.setSearchShown(VideoDetailActivity.this, true);
							videoview.changeBitRate(PolyvBitRate.ziDong.getNum());
						}
					}
				} else if (mobileInfo.isConnected()) {
					if (null != videoview) {
						if (videoview.isPlaying()) {
							VideoDetailActivity.setSearchShown(VideoDetailActivity.this, true);
							videoview.changeBitRate(PolyvBitRate.liuChang.getNum());
						}
					}
				} else {
					Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
				}
			}

		}
	}

	public class VideoListHolder {
		@BindView(R.id.tv_ep)
		public TextView tvEp;
		@BindView(R.id.iv_download_all)
		public ImageView ivDownloadAll;
		@BindView(R.id.iv_video_share)
		public ImageView ivVideoShare;
		@BindView(R.id.tv_update_status)
		public TextView tvUpdateStatus;
		@BindView(R.id.lv_video)
		public ListView lvVideo;

		public VideoListHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	public class CourseIntroHolder {
		@BindView(R.id.tv_title)
		public TextView tvTitle;
		@BindView(R.id.tv_teacher_name)
		public TextView tvTeacherName;
		@BindView(R.id.tv_course_intro)
		public TextView tvCourseIntro;
		@BindView(R.id.tv_course_desc)
		public TextView tvCourseDesc;
		@BindView(R.id.iv_pre_view)
		public ImageView ivPreView;
		@BindView(R.id.iv_detail_share)
		public ImageView ivDetailShare;
		@BindView(R.id.tv_video_total)
		public TextView tvVideoTotal;
		@BindView(R.id.tv_video_learned)
		public TextView tvVideoLearned;
		@BindView(R.id.pb_video_learn)
		public ProgressBar pbVideoLearn;
		@BindView(R.id.ll_video_progress_container)
		public LinearLayout llVideoProgressContainer;
		@BindView(R.id.tv_exercise_num)
		public TextView tvExerciseNum;
		@BindView(R.id.pb_exercise_complete)
		public ProgressBar pbExerciseComplete;
		@BindView(R.id.tv_exercise_complete)
		public TextView tvExerciseComplete;
		@BindView(R.id.ll_exercise_progress_container)
		public LinearLayout llExerciseProgressContainer;
		@BindView(R.id.tv_evaluate_num)
		public TextView tvEvaluateNum;
		@BindView(R.id.tv_exercise_total)
		public TextView tvExerciseTotal;
		@BindView(R.id.ll_evaluate_container)
		public LinearLayout llEvaluateContainer;
		@BindView(R.id.tv_video_num)
		public TextView tvVideoNum;
		@BindView(R.id.tv_learned_num)
		public TextView tvLearnedNum;
		@BindView(R.id.ll_evaluate_result_container)
		public LinearLayout llEvaluateResultContainer;
		@BindView(R.id.ll_evaluate_all_container)
		public LinearLayout llEvaluateAllContainer;
		@BindView(R.id.tv_user_evaluate_num)
		public TextView tvUserEvaluateNum;
		@BindView(R.id.mlv_img_list)
		public MyListView mlvImgList;
		@BindView(R.id.ll_user_evaluate_result_container)
		public LinearLayout llUserEvaluateResultContainer;
		@BindView(R.id.ll_user_evaluate_result_all_container)
		public LinearLayout llUserEvaluateResultAllContainer;

		public CourseIntroHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
