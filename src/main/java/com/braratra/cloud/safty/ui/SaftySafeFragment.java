/*
 * Shows unsafe-driving figures for the selected line and date range: two summary tiles, a trend
 * line chart and a ranking list that a two-tab selector switches between behaviour types and
 * drivers. initView must run before initData, because it creates the widgets, adapters and colour
 * list that the request callbacks write into. initData sends one request per section, and each
 * xResponse callback fills its own widget on return. The two ranking lists stay cached in fields,
 * so switching tabs only queries a list the first time its tab is picked after a reload. Reloads
 * come from pull-to-refresh, a new organisation/date selection, or the fragment being shown again
 * with an outdated selection.
 */
package com.braratra.cloud.safty.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ListPager;
import com.braratra.cloud.common.network.json.ListPagerResponse;
import com.braratra.cloud.common.network.json.ListResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.view.index.IndexLayout;
import com.braratra.cloud.common.view.listview.horizontalscroll.CustomHSListViewCell;
import com.braratra.cloud.common.view.listview.xscrollview.IXScrollViewListener;
import com.braratra.cloud.common.view.listview.xscrollview.XScrollView;
import com.braratra.cloud.common.view.tab.TabLayout;
import com.braratra.cloud.common.view.xclcharts.LineChartLayout;
import com.braratra.cloud.entity.UnSafeBehaviorRank;
import com.braratra.cloud.entity.UnsafeBehaviorDriverRank;
import com.braratra.cloud.entity.UnsafeBehaviorStatistics;
import com.braratra.cloud.entity.UnsafeBehaviorTrend;
import com.braratra.cloud.enumrate.OrganType;
import com.braratra.cloud.organization.entity.DateEntity;
import com.braratra.cloud.organization.entity.OrganizationEntity;
import com.braratra.cloud.safty.adapter.SaftyDrivingBehaviorAdapter;
import com.braratra.cloud.safty.adapter.SaftyUnsafeBehaviorAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineData;
import org.xutils.http.RequestParams;

/**
 * 
 * <p>
 * Title: SaftySafeFragment
 * </p>
 * <p>
 * Description:安全行为
 * </p>
 *
 */
public class SaftySafeFragment extends BaseFragment implements
		IXScrollViewListener
{

	public static final String TAG = SaftySafeFragment.class.getSimpleName();

	/**
	 * Set in initView from CommonUtil.getFragmentContext and used for resource lookups and for
	 * building the adapters and header view.
	 */
	private Context context;
	/**
	 * Filled with exactly five line colours in initView; updateLineChartView reads indexes 0 to 4
	 * of it, which is why the chart draws at most five lines.
	 */
	private List<Integer> colorIdArray = new ArrayList<>();
	/** 不安全行为 */
	private IndexLayout unsafeBehaviorNumber;
	/** 不安全行为驾驶员数 */
	private IndexLayout unsafeBehaviorDriverNumber;
	/** 图表切换 */
	private TabLayout chartTab;
	/** 不安全行为折线图 */
	private LineChartLayout unsafeBehaviorChart;
	/** rank选择符 */
	private TabLayout unsafeBehaviorListTab;
	private ListView listView;
	private XScrollView scrollView;
	private View unsafeBehviorListHeader;
	private SaftyUnsafeBehaviorAdapter unsafeBehaviorAdapter;
	private CustomHSListViewCell drivingBehaviorListHeader;
	private SaftyDrivingBehaviorAdapter drivingBehaviorAdapter;
	/**
	 * Nine column titles for the driver ranking table; the first two (rank and driver) are the
	 * fixed columns set through setFixColumnParam.
	 */
	private String[] columnNameArray;
	/**
	 * Each driver-rank query replaces this reference rather than clearing it, so the adapter only
	 * sees new data through setList.
	 */
	private List<UnsafeBehaviorDriverRank> drivingBehaviorList = new ArrayList<>();
	/**
	 * Replaced by queryDrivingBehavior with the type-ranking rows; the trend callback declares a
	 * local of the same name that shadows this field inside that callback.
	 */
	private List<UnSafeBehaviorRank> unsafeBehaviorList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Widgets must exist before initData runs, because the queries it starts write into them
		// from their callbacks.
		View view = inflater.inflate(R.layout.fragment_safty_safe, null);
		initView(view);
		initData();
		return view;
	}

	@Override
	protected void initView(View view)
	{
		unsafeBehaviorNumber = (IndexLayout) view
				.findViewById(R.id.safty_safe_unsafeBehaviorNumber);
		unsafeBehaviorDriverNumber = (IndexLayout) view
				.findViewById(R.id.safty_safe_unsafeBehaviorDriverNumber);
		chartTab = (TabLayout) view.findViewById(R.id.safty_safe_chartTab);
		unsafeBehaviorChart = (LineChartLayout) view
				.findViewById(R.id.safty_safe_unsafeBehaviorChart);
		unsafeBehaviorListTab = (TabLayout) view
				.findViewById(R.id.safty_safe_rankTab);
		listView = (ListView) view.findViewById(R.id.safty_safe_listView);
		scrollView = (XScrollView) view.findViewById(R.id.safty_safe_scrollView);

		// The selection is taken from CacheManage here so that the first queries and the tile
		// click use the cached line and date.
		context = CommonUtil.getFragmentContext(this);
		scrollView.setPullRefreshEnable(true);
		scrollView.setScrollViewListener(this);
		selectedOrgan = CacheManage.getLine();
		selectedDate = CacheManage.getDate();

		unsafeBehaviorNumber.setAll(CommonUtil.getResourceString(context,
				R.string.unsafe_behavior_number), null, null);
		unsafeBehaviorNumber.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Bundle bundle = new Bundle();
				// The tile opens the statistics screen for whatever selection is current at click
				// time, not the one in place when the listener was made.
				bundle.putSerializable("organization", selectedOrgan);
				bundle.putSerializable("date", selectedDate);

				startActivity(BehaviorStatisticsActivity.class, bundle);
			}
		});

		unsafeBehaviorDriverNumber.setAll(CommonUtil.getResourceString(context,
				R.string.unsafe_behavior_driver_number), null, null);

		// chartTab
		chartTab.addTabCell(
				CommonUtil.getResourceString(context,
						R.string.unsafe_behavior_chart), 0);
		chartTab.reload();

		unsafeBehaviorChart.setTitleUnit(R.string.frequency);
		unsafeBehaviorChart.setChartHeight(CommonUtil.getResourceDimension(
				context, R.dimen.chart_height_large));
		unsafeBehaviorChart.setEnableTitleNodeClick(true);
		// Five colours, matching the five-line cap in updateLineChartView.
		colorIdArray.add(R.color.line_color_1);
		colorIdArray.add(R.color.line_color_2);
		colorIdArray.add(R.color.line_color_3);
		colorIdArray.add(R.color.line_color_4);
		colorIdArray.add(R.color.line_color_5);

		unsafeBehaviorListTab
				.addTabCell(CommonUtil.getResourceString(context,
						R.string.unsafe_behavior), 0);
		unsafeBehaviorListTab.addTabCell(
				CommonUtil.getResourceString(context, R.string.driver), 0);
		// Tab indexes are 1-based: rankTabOnClick reads 1 for the type ranking and 2 for the
		// driver ranking from each tab view's tag.
		unsafeBehaviorListTab.setTabOnClick(rankTabOnClick);
		unsafeBehaviorListTab.reload();

		// 驾驶员不安全行为排名
		columnNameArray = new String[]
		{ "排名", "驾驶员", "行为总数", "急加", "急减", "空挡滑行", "开门行驶", "关门太早", "其他" };
		drivingBehaviorAdapter = new SaftyDrivingBehaviorAdapter(context,
				drivingBehaviorList);
		drivingBehaviorAdapter.setColumnNames(columnNameArray);
		int rankWidth = (int) CommonUtil.getResourceDimension(context,
				R.dimen.item_rank_width);
		// Fixes the first two columns, rank at the rank-item width and driver at MATCH_PARENT; the
		// other columns fall to the adapter's scrolling area.
		drivingBehaviorAdapter.setFixColumnParam(2, new int[]
		{ rankWidth, ViewGroup.LayoutParams.MATCH_PARENT });
		drivingBehaviorListHeader = drivingBehaviorAdapter.getListViewHeader();

		// 不安全行为类型排名
		unsafeBehaviorAdapter = new SaftyUnsafeBehaviorAdapter(context,
				unsafeBehaviorList);
		unsafeBehviorListHeader = LayoutInflater.from(context).inflate(
				R.layout.layout_safty_unsafe_behavior_listview_header, null);
		// The list starts in the type-ranking layout, with that header and adapter, matching tab
		// 1; rankTabOnClick swaps both together later.
		listView.addHeaderView(unsafeBehviorListHeader);
		listView.setAdapter(unsafeBehaviorAdapter);
		// 设置listview不获取焦点，这样就不会抢夺scrollview的事件
		listView.setFocusable(false);
	}

	@Override
	protected void initData()
	{
		showProgressDialog();
		// Resets the tabs' first-selection state except for the current tab, so that after a
		// reload the other tab's list is queried again when it is first picked.
		unsafeBehaviorListTab.setFirstForceExceptCurrent();
		queryIndex();
		queryUnsafeBehavior();
		// Any earlier no-data footer is removed before the queries, because the list callbacks add
		// it again when their result is empty.
		listView.removeFooterView(CommonUtil.getCommonListViewNoDataFooter());
		// Only the visible tab's ranking is fetched; tab 1 calls queryDrivingBehavior, which loads
		// the behaviour-type ranking, and tab 2 loads the driver ranking.
		switch (unsafeBehaviorListTab.getForceIndex())
		{
		case 1:
			queryDrivingBehavior();
			break;
		case 2:
			queryUnsafeBehaviorDriverRank();
			break;
		}
	}

	/** 查询头部信息 */
	private void queryIndex()
	{
		// With no line selected no request is sent, so the progress dialog has to be dismissed
		// here or it would stay up.
		if (selectedOrgan == null)
		{
			removeProgressDialog();
		}

		if (selectedOrgan != null)
		{
			RequestParams params = new RequestParams(
					ServerManage.getUnsafeBehavioirStatistics());
			params.addBodyParameter("lineId", selectedOrgan.getId());
			params.addBodyParameter("dateType", selectedDate.getTimeType());

			HttpRequest.request(Method.Get, params, new xResponse()
			{
				@Override
				public void success(String result)
				{
					ListResponse<UnsafeBehaviorStatistics> response = ResponseParser
							.toListResponse(result, UnsafeBehaviorStatistics.class);
					List<UnsafeBehaviorStatistics> resultList = response
							.getData();

					UnsafeBehaviorStatistics unsafeBehaviorStatistics = null;
					// Only msgType 1 with at least one row counts as data; the first row is taken
					// as the summary and anything else clears the tiles.
					if (response.getMsgType() == 1 && resultList != null
							&& resultList.size() > 0)
					{
						unsafeBehaviorStatistics = resultList.get(0);
					}

					updateUnsafeBehaviorStatistics(unsafeBehaviorStatistics);
				}
				
				@Override
				public void invaild()
				{

				}

				@Override
				public void error(Throwable ex, boolean isOnCallback)
				{
					// A failed request clears the tiles instead of leaving values from the
					// previous selection.
					updateUnsafeBehaviorStatistics(null);
				}

				@Override
				public void finished()
				{

				}

				public void updateUnsafeBehaviorStatistics(
						UnsafeBehaviorStatistics unsafeBehaviorStatistics)
				{
					String ubsafeBhv = null;
					String avgUbsafeBhv = null;
					String ubsafeCars = null;
					String avgUbsafeCars = null;

					// A null summary leaves all four strings null, which is how the tiles are
					// blanked on an empty or failed reply.
					if (unsafeBehaviorStatistics != null)
					{
						ubsafeBhv = String.valueOf(unsafeBehaviorStatistics
								.getUbsafeBhv());
						avgUbsafeBhv = String.valueOf(unsafeBehaviorStatistics
								.getAvgUbsafeBhv());
						ubsafeCars = String.valueOf(unsafeBehaviorStatistics
								.getUbsafeCars());
						avgUbsafeCars = String.valueOf(unsafeBehaviorStatistics
								.getAvgUbsafeCars());
					}

					unsafeBehaviorNumber.setItemValue(ubsafeBhv);
					unsafeBehaviorNumber.setFloatValue(avgUbsafeBhv);
					unsafeBehaviorDriverNumber.setItemValue(ubsafeCars);
					unsafeBehaviorDriverNumber.setFloatValue(avgUbsafeCars);
				}
			});
		} else
		{
			removeProgressDialog();
		}
	}

	/** 查询不安全行为趋势表 */
	private void queryUnsafeBehavior()
	{
		if (selectedOrgan != null)
		{
			RequestParams params = new RequestParams(
					ServerManage.getUnsafeBehaviorTrend());
			params.addBodyParameter("lineId", selectedOrgan.getId());
			params.addBodyParameter("dateType", selectedDate.getTimeType());

			HttpRequest.request(Method.Get, params, new xResponse()
			{
				@Override
				public void success(String result)
				{
					// 查询折线图的数据
					ListResponse<UnsafeBehaviorTrend> response = ResponseParser
							.toListResponse(result, UnsafeBehaviorTrend.class);
					List<UnsafeBehaviorTrend> resultList = response.getData();

					// 用于存放label
					List<String> lables = new ArrayList<>();
					// 用于存放不安全行为的类型
					List<String> unsafeBehaviorList = new ArrayList<>();
					// 用于存放不安全行为相应日期的次数
					List<List<Double>> dataSets = new ArrayList<>();

					// Rows are expected grouped by date; reportDateTemp holds the current group's
					// date, and isSaveUnsafeBehavior stays true only while the first date group is
					// being read, so series titles come from that group alone.
					String reportDateTemp = null;
					boolean isSaveUnsafeBehavior = true;

					int unsafeBehaviorIndex = 0;

					if (response.getMsgType() == 1 && resultList != null
							&& resultList.size() > 0)
					{
						for (int i = 0; i < resultList.size(); i++)
						{
							UnsafeBehaviorTrend unsafeBehaviorTrend = resultList
									.get(i);

							String reportDate = unsafeBehaviorTrend
									.getReportDate();// 日期
							String unsafeBehaviorName = unsafeBehaviorTrend
									.getTrendVal1();// 不安全行为名称
							double unsafeBehaviorCount = Double
									.valueOf(unsafeBehaviorTrend.getTrendVal2());// 不安全行为数量

							// 跳过没有日期的数据
							if (reportDate == null)
							{
								continue;
							}

							// Series are matched by position inside each date group, not by name:
							// the k-th row of every date goes to dataSets[k]. For rows
							// (d1,A,3),(d1,B,5),(d2,A,4),(d2,B,1) the result is labels [d1,d2],
							// titles [A,B] and dataSets [[3,4],[5,1]].
							if (reportDate.equals(reportDateTemp))
							{
								// 如果时间重复了，就开始存储折线图的数据
								unsafeBehaviorIndex += 1;
								// A position first seen in a later date group opens a new series,
								// which then holds fewer points than there are dates.
								if (dataSets.size() <= unsafeBehaviorIndex)
								{
									List<Double> tempList = new ArrayList<>();
									tempList.add(unsafeBehaviorCount);
									dataSets.add(tempList);
								} else
								{
									dataSets.get(unsafeBehaviorIndex).add(
											unsafeBehaviorCount);
								}

							} else
							{
								// 日期和上一次不同的话，就得重新取数据
								if (i != 0)
								{
									// The first row has no earlier date; from any later change of
									// date on, the title list is frozen.
									isSaveUnsafeBehavior = false;
								}

								if (dataSets.size() == 0)
								{
									List<Double> tempList = new ArrayList<>();
									tempList.add(unsafeBehaviorCount);
									dataSets.add(tempList);
								} else
								{
									dataSets.get(0).add(unsafeBehaviorCount);
								}

								// Each new date restarts the position count, so its first row
								// always lands in series 0.
								unsafeBehaviorIndex = 0;
								reportDateTemp = reportDate;
								lables.add(reportDate);
							}

							// 存储不安全行为的类型
							if (isSaveUnsafeBehavior)
							{
								unsafeBehaviorList.add(unsafeBehaviorName);
							}
						}

						// 处理label的显示
						int len = lables.size();
						// Labels are rewritten in place, and CommonUtil.formatChartLabelDate
						// receives the total count and the index so it can format each label by
						// its place in the axis.
						for (int i = 0; i < len; i++)
						{
							String formatLabel = CommonUtil
									.formatChartLabelDate(lables.get(i), len, i,
											true);
							lables.set(i, formatLabel);
						}
					}

					updateLineChartView(lables, unsafeBehaviorList, dataSets);
				}

				@Override
				public void error(Throwable ex, boolean isOnCallback)
				{
					// A failure clears the chart by passing empty labels, titles and series.
					updateLineChartView(new ArrayList<String>(),
							new ArrayList<String>(),
							new LinkedList<List<Double>>());
				}

				@Override
				public void invaild()
				{

				}
				
				@Override
				public void finished()
				{

				}

				public void updateLineChartView(List<String> labelList,
						List<String> titleList, List<List<Double>> dataSets)
				{
					unsafeBehaviorChart.setLineChartLables(labelList);
					// 折线个数(如果超过5个则只显示前五个)
					int showNumber = 5;
					// showNumber is min(titles, 5): three titles draw three lines, seven titles
					// draw only the first five.
					if (titleList.size() <= 5)
					{
						showNumber = titleList.size();
					}
					List<Integer> showColorIdList = new ArrayList<>();
					LinkedList<LineData> chartData = new LinkedList<LineData>();
					for (int i = 0; i < showNumber; i++)
					{
						// Line i takes title i, series i and colour i, so dataSets needs at least
						// as many series as lines shown.
						showColorIdList.add(colorIdArray.get(i));
						// 添加折线数据
						chartData
								.add(unsafeBehaviorChart.addLineChartDataSet(
										titleList.get(i), dataSets.get(i),
										colorIdArray.get(i)));
					}
					// 设置折线标题和颜色
					unsafeBehaviorChart.setTitleDataSetByString(titleList,
							showColorIdList);
					// 设置chart表的数据
					unsafeBehaviorChart.setChartDataSet(chartData);
				}
			});
		} else
		{
			removeProgressDialog();
		}
	}

	/** 查询驾驶员不安全行为排名 */
	private void queryUnsafeBehaviorDriverRank()
	{
		// Resetting before the request means a failed or empty reply leaves an empty list and so
		// shows the no-data footer.
		drivingBehaviorList = new ArrayList<>();
		if (selectedOrgan != null)
		{
			RequestParams params = new RequestParams(
					ServerManage.getDriverUnsafeBehaviorTopFivek());
			params.addBodyParameter("lineId", selectedOrgan.getId());
			params.addBodyParameter("dateType", selectedDate.getTimeType());

			HttpRequest.request(Method.Get, params, new xResponse()
			{
				@Override
				public void success(String result)
				{
					ListResponse<UnsafeBehaviorDriverRank> response = ResponseParser
							.toListResponse(result,
									UnsafeBehaviorDriverRank.class);
					if (response != null && response.getMsgType() == 1)
					{
						List<UnsafeBehaviorDriverRank> list = response
								.getData();
						if (list != null && list.size() > 0)
						{
							drivingBehaviorList = list;
						}
					}

				}

				@Override
				public void error(Throwable ex, boolean isOnCallback)
				{

				}
				
				@Override
				public void invaild()
				{

				}

				@Override
				public void finished()
				{
					// finished runs after both success and error, so the adapter update, the
					// footer and dismissing the dialog all happen here once.
					removeProgressDialog();
					drivingBehaviorAdapter.setList(drivingBehaviorList);
					if (drivingBehaviorList.size() == 0)
					{
						listView.addFooterView(CommonUtil
								.getCommonListViewNoDataFooter());
					}
				}
			});
		} else
		{
			removeProgressDialog();
		}
	}

	/** 查询不安全行为类型排名 */
	private void queryDrivingBehavior()
	{
		unsafeBehaviorList = new ArrayList<>();

		if (selectedOrgan != null)
		{
			RequestParams params = new RequestParams(
					ServerManage.getUnsafeBehaviorTypeRank());
			params.addBodyParameter("lineId", selectedOrgan.getId());
			params.addBodyParameter("dateType", selectedDate.getTimeType());
			// Asks for the first page of five rows; there is no load-more, so only the top five
			// types are ever shown.
			params.addBodyParameter("page", "1");
			params.addBodyParameter("rows", "5");
			HttpRequest.request(Method.Get, params, new xResponse()
			{
				@Override
				public void success(String result)
				{
					ListPagerResponse<UnSafeBehaviorRank> response = ResponseParser
							.toListPagerResponse(result,
									UnSafeBehaviorRank.class);
					ListPager<UnSafeBehaviorRank> resultList = response
							.getData();
					if (response.getMsgType() == 1 && resultList != null)
					{
						List<UnSafeBehaviorRank> unSafeBehaviorRanks = resultList
								.getRows();

						if (unSafeBehaviorRanks != null
								&& unSafeBehaviorRanks.size() > 0)
						{
							unsafeBehaviorList = unSafeBehaviorRanks;
						}
					}
				}

				@Override
				public void error(Throwable ex, boolean isOnCallback)
				{

				}

				@Override
				public void invaild()
				{

				}

				@Override
				public void finished()
				{
					// Percentages are taken from the rows returned, not from all behaviour. For
					// counts 3 and 1 the total is 4, giving 75.0% and 25.0%, each rounded half-up
					// to one decimal.
					try
					{
						// 计算各类不安全行为所占百分比
						int total = 0;
						for (UnSafeBehaviorRank unSafeBehaviorRank : unsafeBehaviorList)
						{
							total += unSafeBehaviorRank.getOccurCount();
						}

						for (UnSafeBehaviorRank unSafeBehaviorRank : unsafeBehaviorList)
						{
							// If every count is zero the division gives NaN, BigDecimal throws,
							// and the catch below leaves the percentages unset while the list is
							// still shown.
							double per = unSafeBehaviorRank.getOccurCount()
									* 100.0 / total;
							String perStr = new BigDecimal(per).setScale(1,
									BigDecimal.ROUND_HALF_UP).toString()
									+ "%";
							unSafeBehaviorRank.setPerVal(perStr);
						}
					} catch (Exception e)
					{
					}
					unsafeBehaviorAdapter.setList(unsafeBehaviorList);
					if (unsafeBehaviorList.size() == 0)
					{
						listView.addFooterView(CommonUtil
								.getCommonListViewNoDataFooter());
					}
					removeProgressDialog();
				}
			});
		} else
		{
			removeProgressDialog();
		}
	}

	/** rank选择符点击事件 */
	private View.OnClickListener rankTabOnClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			try
			{
				// The tag is the tab's 1-based index; a click on the tab already selected does
				// nothing, and a missing or non-Integer tag ends in the empty catch.
				int tag = (Integer) v.getTag();
				if (tag != unsafeBehaviorListTab.getForceIndex())
				{
					// isFirstForce is read with the 0-based index before setForceById changes the
					// tab state, so it reflects whether this tab was picked since the last reload.
					boolean isFirstForce = unsafeBehaviorListTab
							.isFirstForce(tag - 1);
					unsafeBehaviorListTab.setForceById(v.getId());
					listView.removeFooterView(CommonUtil
							.getCommonListViewNoDataFooter());
					switch (tag)
					{
					case 1:
						// The other view's header is removed and this one added before setAdapter,
						// so the list never shows both headers.
						listView.removeHeaderView(drivingBehaviorListHeader);
						listView.addHeaderView(unsafeBehviorListHeader);
						listView.setAdapter(unsafeBehaviorAdapter);
						// The first selection after a reload queries the server; later switches
						// reuse the cached list and only re-add the no-data footer if it is empty.
						if (isFirstForce)
						{
							showProgressDialog();
							queryDrivingBehavior();
						} else
						{
							unsafeBehaviorAdapter.setList(unsafeBehaviorList);
							if (unsafeBehaviorList.size() == 0)
							{
								listView.addFooterView(CommonUtil
										.getCommonListViewNoDataFooter());
							}
						}
						break;
					case 2:
						listView.removeHeaderView(unsafeBehviorListHeader);
						listView.addHeaderView(drivingBehaviorListHeader);
						listView.setAdapter(drivingBehaviorAdapter);
						if (isFirstForce)
						{
							showProgressDialog();
							queryUnsafeBehaviorDriverRank();
						} else
						{
							drivingBehaviorAdapter.setList(drivingBehaviorList);
							if (drivingBehaviorList.size() == 0)
							{
								listView.addFooterView(CommonUtil
										.getCommonListViewNoDataFooter());
							}
						}
						break;
					}
				}
			} catch (Exception e)
			{
			}
		}
	};

	@Override
	public void onSelected(DateEntity date, OrganizationEntity organ)
	{
		// The new selection is stored first, so the queries that reloadView starts use it.
		selectedOrgan = organ;
		selectedDate = date;
		reloadView(organ, date);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			// When the fragment becomes visible it reloads from CacheManage only if
			// CommonUtil.isReloadView reports, for the line level, that the held selection needs
			// refreshing.
			if (CommonUtil.isReloadView(selectedOrgan, selectedDate,
					OrganType.LINE))
			{
				reloadView(CacheManage.getLine(), CacheManage.getDate());
			}
		}
	}

	@Override
	public void onScrollViewRefresh()
	{
		// Pull-to-refresh reruns the full initData sequence: tiles, chart and the visible tab's
		// ranking.
		initData();
	}

	/**
	 * Left empty: each ranking comes from a single fixed request, so there is nothing more to
	 * load.
	 */
	@Override
	public void onScrollViewLoadMore()
	{

	}
}
