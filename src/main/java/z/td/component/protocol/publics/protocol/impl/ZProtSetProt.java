/*
 * Groups several protocol objects into execution groups: the groups start in parallel, and the
 * protocols inside one group run one after another, with one combined result reported to a single
 * outer listener. exec and execTogether add single-protocol groups. execSequentially adds a chain,
 * either as a new group or spliced after a node that is already placed. Each load first replaces
 * every protocol's listener with a wrapper that reports to the shared InnerCall and starts the
 * next protocol of its group, then starts each group's first protocol after that node's delay.
 * setListener or loadDataRx must come before loading, and completeExecIndexSum and the InnerCall
 * progress tables hold the state one run shares across groups.
 */
package z.td.component.protocol.publics.protocol.impl;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import z.td.R;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImplWapper;
import z.td.component.protocol.publics.protocol.IProtBaseAble;
import z.td.component.protocol.publics.protocol.IProtSetAble;
import z.td.component.utils.LogUtil;
import z.td.component.utils.TdZ;

public class ZProtSetProt implements IProtSetAble {

  /**
   * Holds one protocol of a group; its delay matters only when it is the group's first node,
   * because later nodes are started directly from the previous node's callback.
   */
  private static class Node {
    long delay;
    IProtBaseAble prot;
    /**
     * The protocol's own listener, kept so that each run wraps it once.
     */
    IBaseCall listener;

    private Node(long delay, IProtBaseAble prot) {
      this.delay = delay;
      this.prot = prot;
    }

    private Node(IProtBaseAble prot) {
      this.prot = prot;
    }

    static Node getNode(IProtBaseAble prot) {
      return new Node(prot);
    }
    static List<Node> getNodes(IProtBaseAble... prot) {
      List<Node>  nodeList = new ArrayList<Node>();
      for (IProtBaseAble iProtBaseAble : prot) {
        nodeList.add(getNode(iProtBaseAble));
      }
      return nodeList;
    }
    static List<Node> getNodes(List<IProtBaseAble> prot) {
      List<Node>  nodeList = new ArrayList<Node>();
      for (IProtBaseAble iProtBaseAble : prot) {
        nodeList.add(getNode(iProtBaseAble));
      }
      return nodeList;
    }
    static Node getNode(long delay, IProtBaseAble prot) {
      return new Node(delay, prot);
    }

    @Override
    public boolean equals(Object o) {
      // By operator precedence the whole && chain is the ternary's condition: nodes are equal when
      // the other node's protocol is non-null and equal to this one's, and otherwise identity
      // decides. The indexOf lookups in exec and doExecSequentially rely on this to find an
      // already placed protocol.
      return  o != null && o instanceof Node && ((Node) o).prot != null ? ((Node) o).prot.equals(prot) : super.equals(o);
    }
  }

  /**
   * 是否允许某一个下载错误进行下一个
   */
  private boolean isAllowExecFaile = false;

  /**
   * 设置是否允许错误进行下一个
   * 如果允许，则不会进行 onErrorResponse 回调
   */
  @Override
  public IProtSetAble setAllowExecIfFailed(boolean allowExecFaile) {
    this.isAllowExecFaile = allowExecFaile;
    return this;
  }

  /**
   * 执行组：键为每组的第一个节点，值为该组按顺序执行的节点。
   * 各组在 loadData 中按顺序启动
   */
  private Map<Node, List<Node>> nodes = new LinkedHashMap<>(3);

  @Override
  public IProtSetAble exec(IProtBaseAble prot) {
    assertObj(prot);
    return exec(0, prot);
  }

  /**
   * If an equal protocol already sits in any group, nothing changes, not even its delay; otherwise
   * the node becomes a new single-node group keyed by itself.
   */
  @Override
  public IProtSetAble exec(long delay, IProtBaseAble prot) {
    assertObj(prot);

    final Node node = Node.getNode(delay, prot);
    boolean hasFind = false;
    for (List<Node> nodeList : nodes.values()) {
      if (nodeList.indexOf(node) != -1) {
        hasFind = true;
        break;
      }
    }
    if (!hasFind) {
      List<Node> nodeList = new ArrayList<>(3);
      nodeList.add(node);
      nodes.put(node, nodeList);
    }
    return this;
  }

  /**
   * Each protocol becomes its own group, so all of them start together on load; protocols already
   * present in a group are skipped.
   */
  @Override
  public IProtSetAble execTogether(IProtBaseAble... prots) {
    assertObj(prots);
    for (IProtBaseAble prot : prots) {
      exec(prot);
    }
    return this;
  }

  @Override
  public IProtSetAble execTogether(List<IProtBaseAble> prots) {
    assertObj(prots);
    for (IProtBaseAble prot : prots) {
      exec(prot);
    }
    return this;
  }

  @Override
  public IProtSetAble execSequentially(IProtBaseAble... prots) {
    assertObj(prots);
    doExecSequentially(prots[0], Node.getNodes(prots));
    return this;
  }

  @Override
  public IProtSetAble execSequentially(List<IProtBaseAble> prots) {
    assertObj(prots);
    doExecSequentially(prots.get(0), Node.getNodes(prots));
    return this;
  }

  /**
   * Example: with groups {A} and {B,C}, chaining C, D, E finds C at index 1 and turns the second
   * group into {B,C,D,E}. If C were in no group, {C,D,E} would become a new group keyed by C. Only
   * the first group that holds the node is changed.
   */
  private void doExecSequentially(IProtBaseAble firstProt, List<Node> allNodeList) {
    //分离第一个进行塞进已存在的 执行组，不存在则整体塞入
    Node node = Node.getNode(firstProt);
    boolean hasFind = false;
    for (List<Node> nodeList : nodes.values()) {
      int indexOf = nodeList.indexOf(node);
      if (indexOf != -1) {
        // Drops the duplicate first node, then inserts the others right after the existing node,
        // so they run after it in that group.
        allNodeList.remove(0);
        nodeList.addAll(indexOf + 1, allNodeList);
        hasFind = true;
        break;
      }
    }
    if (!hasFind) {
      nodes.put(node, allNodeList);
    }
  }

  /**
   * 最外层的 IBaseCall 接口
   */
  private InnerCall mListener;

  /**
   * Type 1 makes every protocol use loadDataForce instead of loadData, as chosen in
   * loadDataByType.
   */
  @Override
  public IProtSetAble loadDataForce() {

    doLoadData(1);
    return this;
  }

  @Override
  public IProtSetAble loadData() {

    doLoadData(0);
    return this;
  }

  @Override
  public Observable<String> loadDataRx() {
    return Observable.fromPublisher(new Publisher<String>() {
      @Override
      public void subscribe(final Subscriber<? super String> subscriber) {
        // EmptySubscription ignores request and cancel, so the load runs regardless of demand and
        // cannot be stopped through the subscription.
        subscriber.onSubscribe(EmptySubscription.INSTANCE);
        // This fresh InnerCall replaces any listener given to setListener, so that listener gets
        // no results after subscription.
        mListener = new InnerCall(new ZBaseCallImpl<String>() {
          @Override
          public void onResponseClass(@NonNull String obj) {
            super.onResponseClass(obj);
            subscriber.onNext(obj);
            subscriber.onComplete();
          }
          @Override
          public void onErrorResponse(int code, @NonNull String errMsg) {
            super.onErrorResponse(code, errMsg);
            subscriber.onError(new Throwable(errMsg));
          }
        });
        loadDataForce();
      }
    });
  }

  private void doLoadData(final int type) {
    // Without a listener there is nowhere to send the combined result, so loading fails at once.
    // clearAllReqData also leads here until setListener is called again.
    if (mListener == null) {
      throw new RuntimeException(TdZ._Str(R.string.my_main_protocol_params_empty));
    }

    mListener.onRequestPre();
    // The completion sum and the per-task progress tables are reset so values from an earlier run
    // do not count toward this one.
    completeExecIndexSum = 0;
    mListener.requestProgress.clear();
    mListener.requestContentLength.clear();
    mListener.responseProgress.clear();
    mListener.responseContentLength.clear();
    int index = 0;
    for (final List<Node> nodeLists : nodes.values()) {
      // The whole group's wrappers are installed before its first protocol starts, so every
      // callback in this run already knows the group's position, its size and the group count.
      doWapperProtCall(type, index, nodeLists.size(), nodes.values().size(), nodeLists);
      final Node node = nodeLists.get(0);
      // 执行第一个(并行)，后面自动在call回调中执行
      TdZ.doSomeDelayedTime(new Runnable() {
        @Override
        public void run() {
          // Only the first node is started here; each later node of the group is started by the
          // previous node's wrapper once that node finishes.
          loadDataByType(type, node.prot);
        }
      }, node.delay);
      index++;
    }
  }

  /**
   * index is the group's 0-based position. Wrappers report index + 1 and taskIndex + 1, so the
   * last node of a group reports a taskIndex equal to listSize.
   */
  private void doWapperProtCall(final int type, final int index, final int listSize, final int nodeSize, List<Node> nodeLists) {
    for (int i = 0; i < nodeLists.size(); i++) {
      final Node node = nodeLists.get(i);
      final IProtBaseAble currentProt = node.prot;
      //获取本次运行的下一个
      final IProtBaseAble nextProt = (i + 1) < nodeLists.size() ? nodeLists.get(i + 1).prot : null;
      // After a first run, the protocol's listener is the wrapper installed below, so the listener
      // saved in the node is reused to avoid wrapping a wrapper. A protocol without any listener
      // gets a plain ZBaseCallImpl.
      IBaseCall listener = node.listener != null ? node.listener : currentProt.getListener();
      if (listener == null) {
        listener = new ZBaseCallImpl<>();
      }
      node.listener = listener;
      final int taskIndex = i;
      IBaseCall wrapper = new ZBaseCallImplWapper(listener) {
        @Override
        public void onResponseClass(@NonNull Object obj) {
          super.onResponseClass(obj);
          // Success reports resultId 1, then starts the group's next protocol, if there is one.
          doExecNext(1);
        }

        @Override
        public void onErrorResponse(int errorCode, @NonNull String errMsg) {
          super.onErrorResponse(errorCode, errMsg);
          // When failures are allowed, the chain goes on with resultId 0 and the group can still
          // complete. Otherwise the outer listener gets the error and onRequestAfter, the sum is
          // reset, and the rest of this group is never started.
          if (isAllowExecFaile) {
            doExecNext(0);
          } else {
            ZProtSetProt.this.mListener.onErrorResponse(errorCode, errMsg);
            ZProtSetProt.this.mListener.onRequestAfter();
            // 清空结果id
            completeExecIndexSum = 0;
          }
        }

        @Override
        public void onResponseProgress(long currentSize, long totalSize) {
          super.onResponseProgress(currentSize, totalSize);

          ZProtSetProt.this.mListener.onResponseProgressZ(index + 1, taskIndex + 1, listSize, nodeSize, currentSize, totalSize);
        }

        @Override
        public void onRequestProgress(long currentSize, long totalSize) {
          super.onRequestProgress(currentSize, totalSize);
          ZProtSetProt.this.mListener.onRequestProgressZ(index + 1, taskIndex + 1, listSize, nodeSize, currentSize, totalSize);
        }

        private void doExecNext(int resultId) {
          ZProtSetProt.this.mListener.onResponseClassZ(index + 1, taskIndex + 1, listSize, nodeSize, resultId);
          // 执行下一个
          if (nextProt != null) {
            loadDataByType(type, nextProt);
          }
        }
      };
      currentProt.setListener(wrapper);
    }
  }

  private void loadDataByType(int type, IProtBaseAble prot) {
    if (type == 0) {
      prot.loadData();
    } else {
      prot.loadDataForce();
    }
  }

  /**
   * 已完成执行组的索引之和，全部完成后清空
   */
  private int completeExecIndexSum = 0;

  /**
   * Every protocol in every group is stopped first, then the outer listener, if set, is told of
   * the cancel.
   */
  @Override
  public IProtSetAble stopLoad() {
    for (List<Node> nodeLists : nodes.values()) {
      for (Node node : nodeLists) {
        node.prot.stopLoad();
      }
    }
    if (mListener != null) {
      mListener.onRequestCancel();
    }
    return this;
  }

  @Override
  public IProtSetAble setListener(IBaseCall<String> listener) {
    // The caller's listener is wrapped so per-task completions and progress are combined before
    // they reach it. getListener returns this wrapper, not the object passed in.
    mListener = new InnerCall(listener);
    return this;
  }

  @Override
  public IBaseCall<String> getListener() {
    return mListener;
  }

  @Override
  public IProtSetAble setReqUrl(String reqUrl) {

    return this;
  }

  @Override
  public String getReqUrl() {

    return "";
  }

  @Override
  public IProtSetAble clearAllReqData() {
    // 清空队列
    nodes.clear();
    // 清空回调
    mListener = null;
    return this;
  }

  /**
   * 校验数据
   */
  @SafeVarargs
  private final <A> void assertObj(A... objs) {
    // A single non-array argument such as one protocol or a list arrives as a one-element array,
    // so only a null or empty array, from the varargs overloads, is rejected.
    if (objs == null || objs.length == 0) {
      throw new IllegalArgumentException("ZProtSetProt 请传入正确的数据");
    }
  }

  /**
   * Wraps the outer listener and merges callbacks from all tasks; its methods are synchronized so
   * updates to the shared sum and tables are serialized.
   */
  private class InnerCall extends ZBaseCallImplWapper<String> {

    SparseArray<Long> requestProgress = new SparseArray<>();
    SparseArray<Long> requestContentLength = new SparseArray<>();
    SparseArray<Long> responseProgress = new SparseArray<>();
    SparseArray<Long> responseContentLength = new SparseArray<>();

    InnerCall(IBaseCall<String> iBaseCall) {
      super(iBaseCall);
    }

    final synchronized void onResponseClassZ(final int index, int taskIndex, final int listSize, final int nodeSize, int resultId) {

      // A group's 1-based index is added only when its last task reports. The run succeeds once
      // the sum reaches 1 + 2 + ... + nodeSize. Example: with 3 groups the target is 4 * 3 / 2 =
      // 6, and groups finishing in the order 2, 3, 1 give sums 2, 5 and 6, so only the last one
      // triggers success.
      if (taskIndex == listSize) {
        completeExecIndexSum = completeExecIndexSum + index;
      }

      //判断这个Z中是否都执行完了
      if(completeExecIndexSum >= (nodeSize+1)* nodeSize/2 ){
        super.onResponseClass("success");
        ZProtSetProt.this.mListener.onRequestAfter();
        //重置,以便下次重新执行
        completeExecIndexSum = 0;
      }
    }

    final synchronized void onRequestProgressZ(final int index, int taskIndex, final int listSize, final int nodeSize, final long currentSize, long totalSize) {
      //统计上传进度
      int key = index * 10 + taskIndex;
      requestProgress.put(key, currentSize);
      requestContentLength.put(key, totalSize);

      long requestProgressLong = 0;
      for (int i = 0; i < requestProgress.size(); i++) {
        requestProgressLong += requestProgress.valueAt(i);
      }
      long requestContentLengthLong = 0;
      for (int i = 0; i < requestContentLength.size(); i++) {
        requestContentLengthLong += requestContentLength.valueAt(i);
      }

      onRequestProgress(requestProgressLong, requestContentLengthLong);
      LogUtil.$_sys("upload", "protset_progress: " + currentSize + " ,protset_contentLength: " + totalSize + " ,index: " + index);
    }

    final synchronized void onResponseProgressZ(final int index, int taskIndex, final int listSize, final int nodeSize, final long currentSize, long totalSize) {
      // Same aggregation as onRequestProgressZ, applied to response progress.
      int key = index * 10 + taskIndex;
      responseProgress.put(key, currentSize);
      responseContentLength.put(key, totalSize);

      long responseProgressLong = 0;
      for (int i = 0; i < responseProgress.size(); i++) {
        responseProgressLong += responseProgress.valueAt(i);
      }
      long responseContentLengthLong = 0;
      for (int i = 0; i < responseContentLength.size(); i++) {
        responseContentLengthLong += responseContentLength.valueAt(i);
      }
      onResponseProgress(responseProgressLong, responseContentLengthLong);
    }
  }
}
