package ru.dalletro.android.models.vo.main_fragment;

import java.util.List;

import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.StoryPreviewInfo;
import ru.dalletro.android.models.vo.TaskViewTypes;

/**
 * List row with view type 9 that holds story previews. Despite its name, getIdeaInfo returns these
 * previews.
 */
public class StoryPreviewViewModel extends BaseViewModel {

    List<StoryPreviewInfo> storyPreviewInfos;

    public StoryPreviewViewModel(List<StoryPreviewInfo> ideaInfo) {
        super(TaskViewTypes.STORY_INFO);
        this.storyPreviewInfos = ideaInfo;
    }

    public List<StoryPreviewInfo> getIdeaInfo() {
        return storyPreviewInfos;
    }

    public void setIdeaInfo(List<StoryPreviewInfo> ideaInfo) {
        this.storyPreviewInfos = ideaInfo;
    }

}
