/*
 * Wraps a list of IdeaInfo items as one row tagged IDEA_INFO. The list reference is stored and
 * returned as given, and the setter swaps it on the same row.
 */
package ru.dalletro.android.models.vo.main_fragment;

import java.util.List;

import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.models.vo.TaskViewTypes;

public class IdeaInfoViewModel extends BaseViewModel {

    List<IdeaInfo> ideaInfo;

    public IdeaInfoViewModel(List<IdeaInfo> ideaInfo) {
        super(TaskViewTypes.IDEA_INFO);
        this.ideaInfo = ideaInfo;
    }

    public List<IdeaInfo> getIdeaInfo() {
        return ideaInfo;
    }

    public void setIdeaInfo(List<IdeaInfo> ideaInfo) {
        this.ideaInfo = ideaInfo;
    }

}
