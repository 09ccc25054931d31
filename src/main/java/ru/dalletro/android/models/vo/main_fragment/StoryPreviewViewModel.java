/*
 * Wraps a list of StoryPreviewInfo entries as one row tagged STORY_INFO. The constructor and the
 * setter keep the reference passed in without copying it, so later changes the caller makes to
 * that list show through the getter.
 */
package ru.dalletro.android.models.vo.main_fragment;

import java.util.List;

import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.StoryPreviewInfo;
import ru.dalletro.android.models.vo.TaskViewTypes;

/**
 * List row with view type 9 that holds story previews.
 */
public class StoryPreviewViewModel extends BaseViewModel {

    List<StoryPreviewInfo> storyPreviewInfos;

    public StoryPreviewViewModel(List<StoryPreviewInfo> storyPreviewInfos) {
        super(TaskViewTypes.STORY_INFO);
        this.storyPreviewInfos = storyPreviewInfos;
    }

    public List<StoryPreviewInfo> getStoryPreviewInfos() {
        return storyPreviewInfos;
    }

    public void setStoryPreviewInfos(List<StoryPreviewInfo> storyPreviewInfos) {
        this.storyPreviewInfos = storyPreviewInfos;
    }

}
