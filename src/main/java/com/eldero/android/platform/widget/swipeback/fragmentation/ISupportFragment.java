package com.eldero.android.platform.widget.swipeback.fragmentation;

interface ISupportFragment extends ISupport {

    /**
     * Popping to the appointed Fragment.
     *
     * @param targetFragmentClass The class of the Target-Fragment which will be popped
     * @param includeTargetFragment If true, it will pop the Target-Fragment included.
     */
    void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment);

    /**
     * Pop to the appointed Fragment.
     *
     * @param targetFragmentClass The class of the Target-Fragment which will be popped
     * @param includeTargetFragment If true, it will pop the Target-Fragment included.
     * @param afterPopTransactionRunnable Runs after pop animate.
     */
    void popToChild(Class<?> targetFragmentClass, boolean includeTargetFragment, Runnable afterPopTransactionRunnable);

    /**
     * Finds start Fragment between CONTAINER ID
     *
     * @return the start Fragment
     */
    <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass);

    /**
     * Finds start Fragment between CONTAINER ID
     *
     * @return the start Fragment
     */
    <T extends SupportFragment> T findChildFragment(String toFragmentTag);
    
    /**
     * Swaps the child shown in the container for toFragment; when addToBackStack is false the
     * replaced child cannot be returned to with a pop.
     */
    void replaceFragment(SupportFragment toFragment, boolean addToBackStack);

    void popChild();

    /**
     * Returns the child fragment currently on top of this fragment's own child stack.
     */
    SupportFragment getTopChildFragment();

    SupportFragment getPreFragment();

    /**
     * Tag-based form of popToChild; includeTargetFragment also removes the tagged fragment itself.
     */
    void popToChild(String toFragmentTag, boolean includeTargetFragment);

    void popToChild(String toFragmentTag, boolean includeTargetFragment, Runnable afterPopTransactionRunnable);
}
