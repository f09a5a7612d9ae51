/*
 * Binds a list of BaseRvItemInfo entries to RecyclerView rows. onCreateViewHolder looks up the
 * item view class registered for a view type in SpanSizeManager, builds it by reflection and
 * returns the holder that the item view made for itself. onBindViewHolder pushes the info,
 * position and item count into that view through updateView and records a weak reference to it by
 * position, which getCachedView reads back. The attach, detach and recycle callbacks forward to
 * the item view's lifecycle methods, and isFloatingPosition lets FloatingDecoration find pinned
 * rows.
 */
package com.iqiyi.snap.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.iqiyi.snap.common.Logger;
import com.iqiyi.snap.common.fragment.BaseUiFragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BaseRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final String logTag = "BaseRvAdapter";
    protected Context context;
    protected BaseUiFragment fragment;
    /**
     * The caller's list is stored as the same reference, so later changes to it by the caller are
     * what getItemCount and onBindViewHolder see.
     */
    protected ArrayList<BaseRvItemInfo> itemInfos;
    /**
     * Holds the last item view bound at each position. References are weak so recycled views can
     * be collected. When a view is bound at a new position, its entry at any earlier position is
     * removed.
     */
    private HashMap<Integer,WeakReference<BaseRvItemView>> viewRefs = new HashMap<>();

    public BaseRvAdapter(Context context, ArrayList<BaseRvItemInfo> infos) {
        this.context=context;
        this.itemInfos=infos;
    }

    /**
     * Supplying a fragment makes onCreateViewHolder use the item view's (BaseUiFragment,
     * ViewGroup) constructor instead of the (Context, ViewGroup) one.
     */
    public BaseRvAdapter(BaseUiFragment fragment, ArrayList<BaseRvItemInfo> infos){
        this.fragment=fragment;
        this.context=fragment.getContext();
        this.itemInfos=infos;
    }



    /**
     * Returns null when nothing was bound at this position or the view has since been garbage
     * collected.
     */
    public BaseRvItemView getCachedView(int position){
        if(viewRefs.containsKey(position)){
            WeakReference<BaseRvItemView> ref = viewRefs.get(position);
            if(ref != null && ref.get()!= null){
                return ref.get();
            }
        }
        return null;
    }

    /**
     * A position at or past the end of the list counts as not floating.
     */
    public boolean isFloatingPosition(int position){
        if (position < itemInfos.size()){
            return itemInfos.get(position).isFloating();
        }
        return false;
    }


    @Override
    public int getItemCount() {
        return itemInfos != null ? itemInfos.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and a null list report type -1.
        return itemInfos != null && itemInfos.size() > position ? itemInfos.get(position).getViewType():-1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Logger.logDebug(logTag,"onAttachedToRecyclerView（）");
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.logDebug(logTag,"onBindViewHolder:position = "+position);
        if(holder == null){
            Logger.logError(logTag,"onBindViewHolder holder==null");
            return;
        }
        if(itemInfos==null){
            Logger.logError(logTag,"onBindViewHolder infos==null");
            return;
        }
        // The cast holds only for holders made by onCreateViewHolder; any other holder type throws
        // ClassCastException here.
        BaseRvViewHolder vh = (BaseRvViewHolder)holder;
        BaseRvItemInfo info = itemInfos.get(position);
        BaseRvItemView view = vh.getItemRenderer();
        view.updateView(itemInfos.size(),position,info);
        view.setTag(Integer.valueOf(position));
        // Drops any older entry that points at this same view, so a recycled view sits under one
        // position only: a view bound at 3 and then rebound at 7 leaves an entry at 7 only.
        Iterator<WeakReference<BaseRvItemView>> it = viewRefs.values().iterator();
        while(it.hasNext()){
            WeakReference<BaseRvItemView> old = it.next();
            if(old == null || old.get() == view){
                it.remove();
            }
        }
        viewRefs.put(position,new WeakReference<BaseRvItemView>(view));
        Logger.logDebug(logTag,"onBindViewHolder:viewName = "+view.getClass().getSimpleName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logDebug(logTag,"onCreateViewHolder:viewType = "+viewType);
        // Looks up the view class registered for this type. An unknown type yields no class, and
        // creating the holder fails.
        Class cls = SpanSizeManager.getInstance().getViewClass(viewType);
        BaseRvViewHolder vh=null;
        if(cls != null){
            try {
                BaseRvItemView view;
                // The registered class must declare the constructor matching this branch;
                // setAccessible lets it be non-public.
                if(fragment == null){
                    Constructor constructor = cls.getDeclaredConstructor(Context.class,ViewGroup.class);
                    constructor.setAccessible(true);
                    view = (BaseRvItemView)constructor.newInstance(context,parent);
                }else{
                    Constructor constructor = cls.getDeclaredConstructor(BaseUiFragment.class,ViewGroup.class);
                    constructor.setAccessible(true);
                    view = (BaseRvItemView)constructor.newInstance(fragment,parent);
                }

                vh = view.getViewHolder();
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create item view for viewType = "+viewType, e);
            }
        }
        // Reached when no class is registered for the type or the item view returned no holder.
        if(vh == null){
            Logger.logError(logTag,"viewHolder = null");
            throw new IllegalStateException("viewHolder = null for viewType = "+viewType);
        }
        return vh;
    }



    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Logger.logDebug(logTag,"onDetachedFromRecyclerView（）");
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if(holder == null){
            return;
        }
        Logger.logDebug(logTag,"onViewAttachedToWindow:holder.getItemViewType = "+holder.getItemViewType());
        BaseRvItemView view =((BaseRvViewHolder)holder).getItemRenderer();
        // Marks the item view ATTACHED, so isAttached turns true.
        view.onAttached();
    }



    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {

        if(holder == null){
            return;
        }
        Logger.logDebug(logTag,"onViewDetachedFromWindow:holder.getItemViewType = "+holder.getItemViewType());
        BaseRvItemView view =((BaseRvViewHolder)holder).getItemRenderer();
        view.onDetached();
    }



    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

        if(holder == null){
            return;
        }
        Logger.logDebug(logTag,"onViewRecycled:holder.getItemViewType = "+holder.getItemViewType());
        BaseRvItemView view =((BaseRvViewHolder)holder).getItemRenderer();
        // Moves the item view to RELEASE when RecyclerView recycles its holder.
        view.onRelease();
    }






}
