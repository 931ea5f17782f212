/*
 * Holds the state of an observer registry: weakly referenced listeners grouped under int keys in a
 * SparseArray and kept in a flat list, a queue of pending tasks, a lock object and a paused flag.
 */
package com.android.util;

import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class ObserverRegistry {
  private static final ObserverRegistry instance = new ObserverRegistry();

  private final SparseArray<ArrayList<WeakReference<Object>>> listeners = new SparseArray<>();
  private final ArrayList<WeakReference<Object>> listenerRefs = new ArrayList<>();
  private final Queue<Runnable> pendingTasks = new LinkedList<>();
  private final Object lock = new Object();
  private boolean paused = false;
}
