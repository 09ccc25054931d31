/*
 * Converts between view objects and DTOs: subclasses supply the single-item conversions, and the
 * collection overloads apply them element by element, keeping the iteration order.
 */
package ru.dalletro.android.mappers

abstract class BaseMapper<VO, DTO> {
    abstract fun convertDirect(dto: DTO): VO
    abstract fun convertBack(vo: VO): DTO

    open fun convertDirect(list: Collection<DTO>):List<VO> {
        val out = ArrayList<VO>()
        for (i in list) {
            out.add(convertDirect(i))
        }
        return out
    }

    open fun convertBack(list: Collection<VO>): Collection<DTO> {
        val out = ArrayList<DTO>()
        for (i in list) {
            out.add(convertBack(i))
        }
        return out
    }
}
